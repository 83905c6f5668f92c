/*
 * Holds child evaluators in c, but the match loops, a() and b() use only the count d, so c() must
 * be called after each change to c before new entries take effect. a_3 requires every counted
 * evaluator to match, and b_2 requires any one of them. Each loop stops at the first evaluator
 * that decides the result.
 */
package org.jsoup.select;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import org.jsoup.internal.StringUtil;
import org.jsoup.nodes.Element;

/**
 * Base combining (and, or) evaluator.
 */
public abstract class a_2 extends Evaluator {
    public final ArrayList<Evaluator> c;
    /**
     * The count of evaluators the loops consider; it can lag behind c.size() until c() runs.
     */
    public int d = 0;

    public a_2() {
        super();
        c = new ArrayList<>();
    }

    public a_2(Collection<Evaluator> evaluators) {
        this();
        this.c.addAll(evaluators);
        c();
    }

    // the rightmost evaluator, or null when there is none
    public Evaluator a() {
        return d > 0 ? c.get(d - 1) : null;
    }

    /**
     * Replaces the evaluator at d - 1; when d is 0 the index is -1 and set throws.
     */
    public void b(Evaluator replacement) {
        c.set(d - 1, replacement);
    }

    // caches the evaluator count used by the match loops
    public void c() {
        d = c.size();
    }

    public static final class a_3 extends a_2 {
        public a_3(Collection<Evaluator> evaluators) {
            super(evaluators);
        }

        /**
         * Varargs form; the array is wrapped, and its entries are copied into c.
         */
        public a_3(Evaluator... evaluators) {
            this(Arrays.asList(evaluators));
        }

        @Override
        public boolean matches(Element root, Element node) {
            // Stops at the first evaluator that fails.
            for (int i = 0; i < d; i++) {
                Evaluator s = c.get(i);
                if (!s.matches(root, node))
                    return false;
            }
            return true;
        }

        @Override
        public String toString() {

            return StringUtil.join(c, " ");
        }
    }

    public static final class b_2 extends a_2 {
        public b_2(Collection<Evaluator> evaluators) {
            // d is still 0 here, so the evaluators are always added directly
            if (d > 1)
                this.c.add(new a_3(evaluators));
            else
                this.c.addAll(evaluators);
            c();
        }

        public b_2(Evaluator... evaluators) {
            this(Arrays.asList(evaluators));
        }

        public b_2() {
            super();
        }

        /**
         * Appends an alternative and refreshes d so that the loop sees it.
         */
        public void d(Evaluator e) {
            c.add(e);
            c();
        }

        @Override
        public boolean matches(Element root, Element node) {
            // Stops at the first evaluator that matches.
            for (int i = 0; i < d; i++) {
                Evaluator s = c.get(i);
                if (s.matches(root, node))
                    return true;
            }
            return false;
        }

        @Override
        public String toString() {
            return StringUtil.join(c, ", ");
        }
    }
}
