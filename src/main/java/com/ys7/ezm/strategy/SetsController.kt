/*
 * Holds one global, nullable ApplicationAction that callers may read or replace.
 */
package com.ys7.ezm.strategy

object SetsController {

    var action: ApplicationAction? = null

}
