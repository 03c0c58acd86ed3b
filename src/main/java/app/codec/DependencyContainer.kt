package app.codec

import components.QualifiedType

/** What a component may ask for while it is built; handed in by the component runtime. */
interface DependencyContainer {
    fun get(type: Class<*>): Any?

    fun get(type: QualifiedType): Any?
}
