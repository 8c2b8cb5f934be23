// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.android.push

/**
 * Registers this device with a push provider (Firebase, ...) for chat pushes.
 */
interface PushDeviceGenerator
