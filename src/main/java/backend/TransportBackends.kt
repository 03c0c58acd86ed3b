package backend

/** The transport backends events can be sent through. */
interface TransportBackends
