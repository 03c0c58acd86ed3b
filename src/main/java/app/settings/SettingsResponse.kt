package app.settings

/** Answer of a location-settings check; [result] carries the provider states when known. */
class SettingsResponse(val result: Outcome) {
    class Outcome(val states: SettingsStates?)
}
