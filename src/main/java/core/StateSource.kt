package core

/** A source of a component's state; CameraStateProvider gives the camera's as a future. */
interface StateSource
