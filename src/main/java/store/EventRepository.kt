package store

/** Keeps events until they are uploaded. */
interface EventRepository
