/*
 * Holds a mutable 2D float vector that is moved, set and measured in place; scala is the only
 * method that returns a new vector.
 */
package com.priderel.estruturas;

public class Vetor {

    private float[] pos = new float[2];

    public Vetor(float x, float y) {
        pos[0] = x;
        pos[1] = y;
    }

    public float get_x() {
        return pos[0];
    }

    public float get_y() {
        return pos[1];
    }

    /**
     * Returns a copy through clone, so callers cannot change this vector's array.
     */
    public float[] get_pos() {
        return pos.clone();
    }

    public void trans(float x, float y) {
        pos[0] += x;
        pos[1] += y;
    }

    public void trans(Vetor m) {
        pos[0] += m.get_x();
        pos[1] += m.get_y();
    }

    public void set(float x, float y) {
        pos[0] = x;
        pos[1] = y;
    }

    public void set(Vetor m) {
        pos[0] = m.get_x();
        pos[1] = m.get_y();
    }

    public float size() {
        return (float) Math.sqrt(pos[0] * pos[0] + pos[1] * pos[1]);
    }

    /**
     * Divides both parts by the length so the result has length 1; (3, 4) becomes (0.6, 0.8).
     */
    public void normalizar() {

        float s = size();

        pos[0] = pos[0] / s;
        pos[1] = pos[1] / s;

    }

    /**
     * Leaves this vector unchanged; (2, 3) scaled by 2 gives a new (4, 6).
     */
    public Vetor scala(float s) {

        return new Vetor(get_x() * s, get_y() * s);

    }

}
