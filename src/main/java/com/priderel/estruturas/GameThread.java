/*
 * Runs the frame loop on its own thread. Each pass locks the view's canvas, then draws and updates
 * the view while holding the holder's monitor. It posts the canvas and sleeps for whatever is left
 * of the frame, until set_running(false) is seen.
 */
package com.priderel.estruturas;

import android.graphics.Canvas;

public class GameThread extends Thread {

    public static final int FPS = 30;
    private GameView view;
    private volatile boolean running;

    public GameThread(GameView v) {
        view = v;
        running = false;
    }

    public void set_running(boolean r) {
        this.running = r;
    }

    @Override
    public void run() {

        long tempoInicio;
        // Integer division gives 1000 / 30 = 33 ms per frame, so the real rate is about 30.3
        // frames a second.
        long ticksPS = 1000 / FPS;
        long sleepTime;

        while (running) {

            tempoInicio = System.currentTimeMillis();

            Canvas canvas = view.getHolder().lockCanvas();
            try {
                synchronized (view.getHolder()) {

                    view.desenha(canvas);
                    view.update();

                }
            } catch (Exception e) {
            } finally {
                if (canvas != null) {
                    view.getHolder().unlockCanvasAndPost(canvas);
                }
            }

            // A frame that took 40 ms gives 33 - 40 = -7, so no sleep happens and the next frame
            // starts at once.
            sleepTime = ticksPS - (System.currentTimeMillis() - tempoInicio);

            if (sleepTime > 0) {

                try {
                    sleep(sleepTime);
                } catch (Exception e) {
                }

            }

        }

    }

}
