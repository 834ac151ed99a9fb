package uj

/**
 * The message of a notification body; NotificationDtoDeserializer picks the implementation by the
 * header's notification type.
 */
interface Message
