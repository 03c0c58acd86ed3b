package app.heartbeat

/** Marks a component that reads heartbeats; without any, none are recorded. */
interface HeartBeatConsumer
