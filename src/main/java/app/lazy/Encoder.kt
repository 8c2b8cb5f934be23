package app.lazy

/**
 * What a provider of [lazySet] supplies; nothing reads a member of it.
 */
interface Encoder
