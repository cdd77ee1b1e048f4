/*
 * Empty class with no fields or methods, so only its type can carry meaning.
 */
package com.solrario.mtalk.event;

public class MainUserClick {
}
