package app.capture

import app.sensing.DistanceSensorListener

/** Light-sensor listener of the scanner: target is the scanner the readings are for. */
class SensorCallback(@JvmField val target: Any?) : DistanceSensorListener.DistanceListener
