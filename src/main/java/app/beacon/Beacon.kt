package app.beacon

/** An iBeacon seen by the scanner: its proximity [uuid] and its [major] and [minor] numbers. */
class Beacon(val uuid: String, val major: Int, val minor: Int)
