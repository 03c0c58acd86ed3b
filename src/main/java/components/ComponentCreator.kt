package components

import app.codec.DependencyContainer

/** Creates a component from the dependencies its container holds. */
fun interface ComponentCreator {
    fun createComponent(container: DependencyContainer?): Any
}
