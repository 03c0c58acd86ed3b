package app.components

import app.codec.ComponentContainer

/** Builds one component from what [ComponentContainer] provides. */
fun interface ComponentFactory<T> {
    fun create(container: ComponentContainer): T
}
