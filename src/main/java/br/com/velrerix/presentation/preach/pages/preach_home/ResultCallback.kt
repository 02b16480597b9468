/*
 * Single-method callback that receives a result of any type; being a fun interface, it can be
 * created from a lambda.
 */
package br.com.velrerix.presentation.preach.pages.preach_home

fun interface ResultCallback {

    fun accept(result: Any)

}
