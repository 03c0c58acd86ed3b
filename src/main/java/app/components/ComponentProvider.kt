package app.components

import app.codec.ComponentSource

/** Creates a component's value from the dependencies in [source]. */
fun interface ComponentProvider {
    fun create(source: ComponentSource): Any
}
