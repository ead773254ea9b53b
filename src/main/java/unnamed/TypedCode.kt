/*
 * Pairs a mutable Int code with a mutable String type and has no other behavior.
 */
package unnamed

class TypedCode(var code:Int,var type:String)
