/*
 * Stand-in for the arity arithmetic library's Symbols, which no registry here serves. It reads the
 * key pad's operator characters and hands the evaluation on to javaluator's DoubleEvaluator.
 */
package org.javia.arity;

import com.fathzer.soft.javaluator.DoubleEvaluator;

public class Symbols {

    private final DoubleEvaluator mEvaluator = new DoubleEvaluator();

    public double eval(String expression) throws SyntaxException {
        String plain = expression.replace('\u2212', '-').replace('\u00D7', '*').replace('\u00F7', '/');
        try {
            return mEvaluator.evaluate(plain);
        } catch (IllegalArgumentException e) {
            throw new SyntaxException(e.getMessage());
        }
    }
}
