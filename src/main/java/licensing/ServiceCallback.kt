/*
 * Marker interface with no members; implementing it adds no behaviour.
 */
package licensing

interface ServiceCallback
