/*
 * Stand-in for the arity arithmetic library's SyntaxException: an expression that can't be read.
 */
package org.javia.arity;

public class SyntaxException extends Exception {

    public SyntaxException(String message) {
        super(message);
    }
}
