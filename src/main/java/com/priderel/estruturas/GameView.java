/*
 * Hosts a ball game on a SurfaceView. Surface callbacks start a GameThread when the surface
 * appears and stop and join it when the surface goes, and that thread calls desenha and then
 * update each frame. The integer show_id picks the screen: 0 title, 1 play, 2 pause, 3 score
 * tally, 4 final screen with buttons. onTouch moves between screens, and update ends play through
 * game_over. Player, ball, stage, an occasional bird and a capped list of short animations are
 * updated and drawn each frame. Score, best score and the animation list are static, so show_anim
 * can add effects without an instance.
 */
package com.priderel.estruturas;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.priderel.Game;
import com.priderel.Main;
import com.priderel.R;
import com.priderel.objetos.Animacao;
import com.priderel.objetos.Bola;
import com.priderel.objetos.Botao;
import com.priderel.objetos.Estagio;
import com.priderel.objetos.Jogador;
import com.priderel.objetos.Passaro;

import java.util.ArrayList;

public class GameView extends SurfaceView implements View.OnTouchListener {

    public static final float GRAVIDADE = 1000.0f;
    private GameThread loop;
    private SurfaceHolder holder;
    private Estagio estagio;
    private Jogador jogador;
    private Bola bola;
    private Passaro bird;
    /**
     * Frames left before a bird appears; it counts down only during play and only while no bird
     * exists.
     */
    private int bird_time;
    /**
     * Set by update when the bird has left the screen; desenha then drops the bird, and no new
     * bird is spawned while this is true.
     */
    private boolean del_bird;
    private Typeface tf;
    /**
     * Ground line in layout units.
     */
    public static final int POS_CHAO = 640;
    /**
     * pontos is the current score, pontos_max the best stored score, and pontos_final the number
     * shown while the game-over tally counts up to pontos.
     */
    public static int pontos, pontos_max, pontos_final;
    /**
     * Static so show_anim can reach it; each init replaces it with a new empty list, and show_anim
     * keeps it under 10 entries.
     */
    private static ArrayList<Animacao> anim;
    /**
     * press_show cycles 0 to 15, and the title and pause prompts are drawn only while it is below
     * 8, giving an 8-frame-on, 8-frame-off blink.
     */
    private int show_id, press_show = 0;
    private Botao pause_b;
    private Botao som_b;
    /**
     * Wall-clock time set by start and restart and at the end of every update, paused or not.
     */
    public static long ultimo_tempo = 0;
    private Botao replay, view_score, submit_score;
    private Main main;
    /**
     * Countdowns in frames before the next firework or star, and how many remain in the current
     * burst.
     */
    private int fogo_time, fogo_toshow, star_time;
    private int star_toshow = 0;

    /**
     * Each constructor clears del_bird and runs init, so all three build the same state.
     */
    public GameView(Context c, AttributeSet attrs) {
        super(c, attrs);
        del_bird = false;
        init();
    }

    public GameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        del_bird = false;
        init();
    }

    public GameView(Context context) {
        super(context);
        del_bird = false;
        init();
    }

    /**
     * onTouch calls main without a null check when submit or view is released on the final screen,
     * so it must be set before then.
     */
    public void set_main(Main m) {
        main = m;
    }

    /**
     * Builds everything in order: the font, the surface callbacks, this view as its own touch
     * listener, the stored best score, and then start for a fresh round on the title screen.
     */
    public void init() {

        // desenha_text applies this font only when tf is non-null.
        tf = Typeface.createFromAsset(getContext().getAssets(),
                "fonts/square.otf");
        loop = new GameThread(this);
        anim = new ArrayList<>();
        holder = getHolder();
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceDestroyed(SurfaceHolder h) {

                // Clears the running flag and joins the thread, retrying if the join throws. This
                // ensures the loop has stopped using the holder before the surface is released.
                boolean retry = true;

                while (retry) {

                    if (loop != null) {
                        loop.set_running(false);
                    }
                    try {
                        if (loop != null)
                            loop.join();
                        retry = false;
                    } catch (Exception e) {
                    }

                }
            }

            @Override
            public void surfaceCreated(SurfaceHolder h) {
                // A new thread is needed on each creation because a Thread can be started only
                // once. The running flag must be set before start, or run exits at once.
                loop = new GameThread(GameView.this);
                if (loop.getState() == Thread.State.TERMINATED) {
                    loop = new GameThread(GameView.this);
                }
                loop.set_running(true);
                loop.start();

            }

            @Override
            public void surfaceChanged(SurfaceHolder h, int f, int w, int hh) {

            }
        });

        setOnTouchListener(this);
        // The best score is loaded once, from the stored Game.MAX_SCORE entry.
        pontos_max = Game.get_data(Game.MAX_SCORE);
        start();
    }

    /**
     * Removes entries whose get_show is false. i is stepped back after each removal so the element
     * that shifts into slot i is also checked.
     */
    public void limpa_anim() {

        for (int i = 0; i < anim.size(); i++) {
            if (!anim.get(i).get_show()) {
                anim.remove(i);
                i--;
            }
        }

    }

    /**
     * Creates the submit, view and replay buttons at layout x 140, 207 and 274, and enables submit
     * and view through set_internet_buttons.
     */
    public void start_botoes() {

        submit_score = new Botao(140, 403, 64, 64, R.drawable.podionew);
        view_score = new Botao(207, 403, 64, 64, R.drawable.podio);
        replay = new Botao(274, 403, 64, 64, android.R.drawable.ic_menu_revert);
        set_internet_buttons(Botao.ENABLE);

    }

    /**
     * Starts the looping background sound at volume 0.05 and builds a round on the title screen
     * (show_id 0). It sets up the pause and sound buttons at alpha 200, a new stage, and player
     * and ball on the ground line.
     */
    public void start() {

        Game.play_sound(R.raw.fundo, true, 0.05f);

        pause_b = new Botao(392, 20, 64, 64,
                android.R.drawable.ic_media_pause);
        pause_b.set_alpha(200);

        // The sound icon is chosen from the stored setting, using the same pairing as muda_som.
        if (Game.som_on())
            som_b = new Botao(318, 20, 64, 64,
                    android.R.drawable.ic_lock_silent_mode_off);
        else
            som_b = new Botao(318, 20, 64, 64,
                    android.R.drawable.ic_lock_silent_mode);
        som_b.set_alpha(200);

        // First delays: 0 to 499 frames for the bird, and 500 to 999 for stars and fireworks.
        bird_time = (int) (Math.random() * 500);

        star_time = (int) (Math.random() * 500) + 500;
        fogo_time = (int) (Math.random() * 500) + 500;

        show_id = 0;
        pontos = 0;
        estagio = new Estagio();

        ultimo_tempo = System.currentTimeMillis();
        jogador = new Jogador(240, POS_CHAO);
        bola = new Bola(230, POS_CHAO);

    }

    /**
     * Acts only during play. It disables the pause button and switches to the pause screen, where
     * update stops advancing the game.
     */
    public void pause_game() {
        if (show_id == 1) {
            pause_b.set_estado(Botao.DISABLE);
            show_id = 2;
        }
    }

    /**
     * Flips the stored sound setting and shows the matching icon; sound on shows
     * ic_lock_silent_mode_off.
     */
    public void muda_som() {
        boolean s;

        if (Game.som_on())
            s = false;
        else
            s = true;

        Game.set_som(s);

        if (s)
            som_b.set_bitmap(android.R.drawable.ic_lock_silent_mode_off);
        else
            som_b.set_bitmap(android.R.drawable.ic_lock_silent_mode);
    }

    /**
     * Acts only on the pause screen; it re-enables the pause button and resumes play.
     */
    public void return_game() {
        if (show_id == 2) {
            pause_b.set_estado(Botao.ENABLE);
            show_id = 1;
        }
    }

    /**
     * Resets score, time, player and ball but leaves show_id as it is, so the current screen
     * stays.
     */
    public void restart() {

        ultimo_tempo = System.currentTimeMillis();
        pontos = 0;
        jogador.restart();
        bola.restart(200);

    }

    /**
     * Draws the world first (stage, player, bird, ball, animations) and then the overlay for
     * show_id, with the sound button last on every screen. It also advances the prompt blink and,
     * in state 3, the score tally, so both move at the frame rate.
     */
    public void desenha(Canvas c) {
        int tam;
        String text;

        Paint p = new Paint();
        Rect src = new Rect();
        Rect dst = new Rect();

        estagio.draw(c);

        if (jogador != null) {
            jogador.draw(c);
        }

        if (bird != null) {

            // The bird that update flagged is dropped here instead of being drawn, one frame after
            // it passed the edge.
            if (del_bird) {
                bird = null;
                del_bird = false;
            } else
                bird.draw(c);

        }

        if (bola != null) {
            bola.draw(c);
        }

        if (anim != null) {
            for (int i = 0; i < anim.size(); i++) {
                anim.get(i).draw(c);
            }
        }

        if (show_id == 0) {

            // Copies the 252x132 title region into the layout box 114..366 by 150..282, which is
            // the same size before conversion to screen pixels.
            src.set(0, 0, 252, 132);
            dst.set(Game.convert_px(114, Game.HORIZONTAL), Game.convert_px(150, Game.VERTICAL),
                    Game.convert_px(366, Game.HORIZONTAL),
                    Game.convert_px(282, Game.VERTICAL));

            c.drawBitmap(Game.get_bit(R.drawable.title), src, dst, p);

            if (press_show < 8) {
                p.setColor(Color.BLACK);
                p.setTextSize(Game.convert_px(15, Game.HORIZONTAL));
                text = getResources().getString(R.string.press);
                tam = (int) p.measureText(text);
                // Centres the prompt on layout x 240 by subtracting half its measured width.
                c.drawText(text, Game.convert_px(240, Game.HORIZONTAL) - tam / 2,
                        Game.convert_px(302, Game.VERTICAL), p);

            }

            press_show++;

            if (press_show >= 16) {
                press_show = 0;
            }

        } else {
            if (show_id == 1) {

                // Both the current score and the best score are drawn during play; the best score
                // is smaller and in red.
                pause_b.draw(c);
                desenha_text("" + pontos, 240, 150, 8f, c, Color.WHITE,
                        Color.BLACK);
                desenha_text("" + pontos_max, 240, 170, 2f, c, Color.RED,
                        Color.BLACK);

            } else {
                if (show_id == 2) {

                    desenha_text("" + pontos, 240, 150, 8f, c, Color.WHITE,
                            Color.BLACK);
                    desenha_text("" + pontos_max, 240, 170, 2f, c, Color.RED,
                            Color.BLACK);

                    // Covers the scene and scores with black at 200/255 opacity so the pause text
                    // stands out.
                    c.drawARGB(200, 0, 0, 0);
                    text = getResources().getString(R.string.pause);
                    desenha_text(text, 240, 300, 10f, c, Color.YELLOW,
                            Color.BLACK);

                    if (press_show < 8) {
                        p.setColor(Color.WHITE);
                        p.setTextSize(Game.convert_px(15, Game.HORIZONTAL));
                        text = getResources().getString(R.string.press2);
                        tam = (int) p.measureText(text);
                        c.drawText(text, Game.convert_px(240, Game.HORIZONTAL) - tam / 2,
                                Game.convert_px(420, Game.VERTICAL), p);

                    }

                    press_show++;

                    if (press_show >= 16) {
                        press_show = 0;
                    }

                    pause_b.draw(c);

                } else {
                    if (show_id >= 3) {

                        desenha_text("GAME", 150, 150, 10f, c, Color.YELLOW,
                                Color.BLACK);
                        desenha_text("OVER", 330, 230, 10f, c, Color.YELLOW,
                                Color.BLACK);

                        // The score panel is a filled rounded box, then a 4-unit white outline,
                        // then a 2-unit black outline one unit further out.
                        p.setColor(Color.rgb(255, 201, 14));
                        RectF rf = new RectF(Game.convert_px(140, Game.HORIZONTAL),
                                Game.convert_px(270, Game.VERTICAL),
                                Game.convert_px(340, Game.HORIZONTAL),
                                Game.convert_px(400, Game.VERTICAL));
                        c.drawRoundRect(rf, Game.convert_px(10, Game.HORIZONTAL),
                                Game.convert_px(10, Game.VERTICAL), p);

                        p.setColor(Color.WHITE);
                        p.setStyle(Paint.Style.STROKE);
                        p.setStrokeWidth(Game.convert_px(4, Game.HORIZONTAL));
                        c.drawRoundRect(rf, Game.convert_px(10, Game.HORIZONTAL),
                                Game.convert_px(10, Game.VERTICAL), p);

                        p.setColor(Color.BLACK);
                        p.setStrokeWidth(Game.convert_px(2, Game.HORIZONTAL));
                        rf.set(Game.convert_px(139, Game.HORIZONTAL),
                                Game.convert_px(269, Game.VERTICAL),
                                Game.convert_px(341, Game.HORIZONTAL),
                                Game.convert_px(401, Game.VERTICAL));
                        c.drawRoundRect(rf, Game.convert_px(10, Game.HORIZONTAL),
                                Game.convert_px(10, Game.VERTICAL), p);

                        p.setStyle(Paint.Style.FILL_AND_STROKE);
                        p.setTextSize(Game.convert_px(20, Game.HORIZONTAL));
                        text = getResources().getString(R.string.score);
                        tam = (int) p.measureText(text);
                        c.drawText(text, Game.convert_px(240, Game.HORIZONTAL) - tam / 2,
                                Game.convert_px(300, Game.VERTICAL), p);

                        // In state 3 the shown score rises by one each frame until it reaches
                        // pontos, and the next frame moves to state 4. A score of 25 takes about
                        // 25 frames, under a second at 30 per second.
                        if (show_id == 3 && pontos_final < pontos) {
                            pontos_final++;
                        } else if (show_id == 3 && pontos_final >= pontos) {
                            pontos_final = pontos;
                            show_id = 4;
                        }

                        desenha_text("" + pontos_final, 240, 320, 2f, c,
                                Color.WHITE, Color.BLACK);

                        text = getResources().getString(R.string.maxscore);
                        // Measured with the paint still at text size 20 from the score label, so
                        // both labels share one size.
                        tam = (int) p.measureText(text);
                        c.drawText(text, Game.convert_px(240, Game.HORIZONTAL) - tam / 2,
                                Game.convert_px(350, Game.VERTICAL), p);

                        desenha_text("" + pontos_max, 240, 370, 2f, c,
                                Color.WHITE, Color.BLACK);

                        // Buttons appear only once the tally is done. replay is drawn without a
                        // null check, so start_botoes must have run before state 4.
                        if (show_id == 4) {

                            if (submit_score != null)
                                submit_score.draw(c);

                            if (view_score != null)
                                view_score.draw(c);

                            replay.draw(c);
                        }

                    }
                }
            }
        }

        som_b.draw(c);

    }

    /**
     * x and y are layout units converted by Game.convert_px, and the text size is scaled
     * horizontally. The text is centred on x. Text size is 10 * esc units, so esc 8 gives 80. The
     * text is filled with c1, then outlined with c2.
     */
    public void desenha_text(String text, int x, int y, float esc, Canvas c,
                             int c1, int c2) {

        int px, tam;
        int py;
        Paint p = new Paint();

        px = Game.convert_px(x, Game.HORIZONTAL);
        py = Game.convert_px(y, Game.VERTICAL);

        if (tf != null) {
            p.setTypeface(tf);
        }
        p.setTextSize(Game.convert_px((int) (10 * esc), Game.HORIZONTAL));
        tam = (int) p.measureText(text);

        // x now holds the left edge in screen pixels, so the text is centred on the converted x.
        x = px - tam / 2;

        p.setColor(c1);
        c.drawText(text, x, py, p);

        p.setStyle(Paint.Style.STROKE);

        // Small text such as the esc 2 scores gets a 1-unit outline, and the esc 8 and 10 titles
        // get a 2-unit outline.
        if (esc < 4) {
            p.setStrokeWidth(Game.convert_px(1, Game.HORIZONTAL));
        } else {
            p.setStrokeWidth(Game.convert_px(2, Game.HORIZONTAL));
        }

        p.setColor(c2);
        c.drawText(text, x, py, p);

    }

    /**
     * Advances one frame unless paused, in this order: stars, fireworks, player, stage, ball,
     * game-over check, bird, animations. ultimo_tempo is refreshed even while paused.
     */
    public void update() {

        if (show_id != 2) {

            // Stars run only when estagio.get_dia() returns 3.
            if (estagio.get_dia() == 3) {
                star_time--;
                // When the countdown ends and no burst is pending, the next burst is set. With
                // about a 10% chance it has 3 to 5 stars; otherwise it has 1.
                if (star_time <= 0 && star_toshow == 0) {

                    if (Math.random() > 0.9) {
                        star_toshow = (int) (Math.random() * 3) + 3;
                    } else {
                        star_toshow = 1;
                    }

                }

                // Each later star in a burst comes 5 to 14 frames after the last one. After the
                // final star, the next burst waits 500 to 999 frames.
                if (star_toshow > 0 && star_time <= 0) {
                    call_star(1);

                    star_toshow--;

                    if (star_toshow > 0) {
                        star_time = (int) (Math.random() * 10) + 5;
                    } else {
                        star_time = (int) (Math.random() * 500) + 500;
                    }

                }

            }

            fogo_time--;
            // Fireworks come in bursts of 3 or 4, timed like star bursts, on every stage phase.
            if (fogo_time <= 0 && fogo_toshow == 0) {
                fogo_toshow = (int) (Math.random() * 2) + 3;
            }

            if (fogo_toshow > 0 && fogo_time <= 0) {
                call_fogos();

                fogo_toshow--;

                if (fogo_toshow > 0) {
                    fogo_time = (int) (Math.random() * 10) + 5;
                } else {
                    fogo_time = (int) (Math.random() * 500) + 500;
                }

            }

            if (jogador != null) {

                // The player is updated first, from the ball's height, so the ball then reacts to
                // the player's current force, knee, head, kick and foot state.
                jogador.update((int) bola.get_y());

                if (estagio != null) {
                    estagio.update();
                }

                if (bola != null) {

                    bola.update(jogador.get_forca(), jogador.get_joelho(),
                            jogador.get_cabeca(), jogador.kicking,
                            jogador.is_cabeca(), jogador.peon,
                            jogador.get_pe());

                    // Exact equality is used, so play ends only when the ball's y is exactly
                    // POS_CHAO and its vy exactly 0, and only during play.
                    if (show_id == 1 && bola.get_y() == POS_CHAO
                            && bola.get_vy() == 0) {
                        game_over();
                    }

                    // No bird work happens while a removal is still pending for desenha.
                    if (!del_bird) {

                        if (bird == null) {
                            if (show_id == 1) {

                                bird_time--;
                                if (bird_time <= 0) {

                                    // With even odds, the bird starts at x -100 moving right at 2
                                    // to 4, or at x 580 moving left at -2, -4 or -6. In both cases
                                    // its height is 301 to 420 units.
                                    if (Math.random() >= 0.5) {
                                        bird = new Passaro(
                                                -100,
                                                (int) (-120 * Math.random()) + 420,
                                                (int) (Math.random() * 3) + 2,
                                                R.drawable.duck);
                                    } else {
                                        bird = new Passaro(
                                                580,
                                                (int) (-120 * Math.random()) + 420,
                                                ((int) (Math.random() * 3) + 1) * -2,
                                                R.drawable.duck);
                                    }
                                    // This countdown runs only while no bird exists, so the 0 to
                                    // 499 frame wait starts after the current bird is removed.
                                    bird_time = (int) (Math.random() * 500);
                                }

                            }
                        } else {
                            // The bird is updated against the ball and flagged once it passes x
                            // 580 going right or x -100 going left.
                            bird.update(bola);

                            if (bird.get_vx() > 0) {

                                if (bird.get_x() > 580) {
                                    del_bird = true;
                                }

                            } else if (bird.get_vx() < 0) {
                                if (bird.get_x() < -100) {
                                    del_bird = true;
                                }
                            }

                        }
                    }

                }

                if (anim != null) {

                    // Animations update on every unpaused frame, then finished ones are removed.
                    for (int i = 0; i < anim.size(); i++) {
                        anim.get(i).update();
                    }
                    limpa_anim();

                }

            }
        }

        ultimo_tempo = System.currentTimeMillis();

    }

    /**
     * Stores the score through Game.put_data only if it beats the best. It then resets the tally
     * to 0 and shows the counting screen.
     */
    public void game_over() {
        if (pontos > pontos_max) {
            Game.put_data(Game.MAX_SCORE, pontos);
            pontos_max = pontos;
        }
        pontos_final = 0;
        show_id = 3;
    }

    /**
     * Skips buttons not created yet; replay is never changed here.
     */
    public void set_internet_buttons(int estado) {
        if (submit_score != null) {
            submit_score.set_estado(estado);
        }

        if (view_score != null) {
            view_score.set_estado(estado);
        }

    }

    /**
     * ret starts true and is set false for touches the game uses, or after a button acts on
     * release. On most screens, press and move events only decide ret, and buttons act on
     * ACTION_UP.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean ret = true;

        // On the title screen, a release on the sound button toggles sound; a release anywhere
        // else starts play.
        if (show_id == 0) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (som_b != null && som_b.is_clicked(event.getX(), event.getY())) {

                } else {

                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (som_b != null && som_b.is_clicked(event.getX(), event.getY())) ;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (som_b != null && som_b.is_clicked(event.getX(), event.getY())) {
                    muda_som();
                    Game.play_sound(R.raw.bola, false, 1.0f);
                    ret = false;
                } else {
                    start_game();
                }
            }

        } else if (show_id == 2) {
            // On the pause screen, a release on the sound button toggles sound; a release anywhere
            // else resumes play.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (som_b != null && som_b.is_clicked(event.getX(), event.getY())) {

                } else {

                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (som_b != null && som_b.is_clicked(event.getX(), event.getY())) ;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (som_b != null && som_b.is_clicked(event.getX(), event.getY())) {
                    muda_som();
                    Game.play_sound(R.raw.bola, false, 1.0f);
                    ret = false;
                } else {
                    return_game();
                }
            }
        } else if (show_id == 1) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if ((pause_b != null && pause_b
                        .is_clicked(event.getX(), event.getY()))
                        || (som_b != null && som_b.is_clicked(event.getX(),
                        event.getY()))) {

                } else {

                    // A press away from the buttons acts on the ball. If the ball's y is below
                    // 480, well above the ground line at 640, the player jumps; otherwise the
                    // player kicks, but only when standing on the ground. press_jump and
                    // press_kick block repeats.
                    if (bola.get_y() < 480) {
                        if (!jogador.press_jump) {
                            jogador.set_forca(Jogador.FORCAJUMP, true, bola.get_x());
                        }
                    } else {
                        if (!jogador.press_kick && jogador.get_y() == POS_CHAO) {
                            jogador.set_forca(Jogador.FORCAKICK, false, bola.get_x());
                        }
                    }

                    ret = false;
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if ((pause_b != null && pause_b.is_clicked(event.getX(),
                        event.getY()))
                        || (som_b != null && som_b.is_clicked(event.getX(),
                        event.getY()))) {

                } else {
                    ret = false;
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Pause is checked before sound, so a release over both counts only as pause.
                if (pause_b != null && pause_b.is_clicked(event.getX(),
                        event.getY())) {
                    pause_game();
                    Game.play_sound(R.raw.bola, false, 1.0f);
                    ret = false;
                } else {
                    if (som_b != null
                            && som_b.is_clicked(event.getX(), event.getY())) {
                        muda_som();
                        Game.play_sound(R.raw.bola, false, 1.0f);
                        ret = false;
                    }
                }
            }

        } else if (show_id == 3) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (som_b != null && som_b.is_clicked(event.getX(), event.getY())) {

                } else {
                    // Skips the tally: with pontos_final equal to pontos, the next desenha moves
                    // to state 4.
                    pontos_final = pontos;
                    ret = false;
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (som_b != null && som_b.is_clicked(event.getX(), event.getY())) {

                } else {
                    ret = false;
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (som_b != null && som_b.is_clicked(event.getX(), event.getY())) {
                    muda_som();
                    Game.play_sound(R.raw.bola, false, 1.0f);
                    ret = false;
                }
            }
        } else if (show_id == 4) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Presses over any of the four final-screen buttons keep ret true; the buttons act
                // on release.
                if ((som_b != null && som_b.is_clicked(event.getX(),
                        event.getY()))
                        || (submit_score != null && submit_score.is_clicked(
                        event.getX(), event.getY()))
                        || (view_score != null && view_score.is_clicked(
                        event.getX(), event.getY()))
                        || (replay != null && replay.is_clicked(event.getX(),
                        event.getY()))) {

                } else {
                    ret = false;
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if ((som_b != null && som_b.is_clicked(event.getX(),
                        event.getY()))
                        || (submit_score != null && submit_score.is_clicked(
                        event.getX(), event.getY()))
                        || (view_score != null && view_score.is_clicked(
                        event.getX(), event.getY()))
                        || (replay != null && replay.is_clicked(event.getX(),
                        event.getY()))) {

                } else {
                    ret = false;
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (som_b != null
                        && som_b.is_clicked(event.getX(), event.getY())) {
                    muda_som();
                    Game.play_sound(R.raw.bola, false, 1.0f);
                    ret = false;
                } else {
                    if (submit_score != null
                            && submit_score.is_clicked(event.getX(),
                            event.getY())) {
                        Game.play_sound(R.raw.bola, false, 1.0f);
                        // A toast is shown only when main.set_score returns true for the tallied
                        // score.
                        if (main.set_score(pontos_final)) {
                            Toast.makeText(getContext(),
                                    getContext().getString(R.string.score_ok),
                                    Toast.LENGTH_LONG).show();
                        }
                        ret = false;

                    } else {
                        if (view_score != null
                                && view_score.is_clicked(event.getX(),
                                event.getY())) {
                            Game.play_sound(R.raw.bola, false, 1.0f);
                            main.get_score();
                        } else {
                            if (replay != null
                                    && replay.is_clicked(event.getX(),
                                    event.getY())) {
                                // Starts a new round straight from the final screen.
                                start_game();
                                Game.play_sound(R.raw.bola, false, 1.0f);
                            }
                        }
                    }
                }
            }
        }

        return ret;
    }

    /**
     * Queues an animation from bitmap id with frame size sx by sy at x, y. Requests are dropped
     * while 10 are active or if init has not yet made the list.
     */
    public static void show_anim(int id, int sx, int sy, float x, float y) {

        if (anim != null && anim.size() < 10) {
            anim.add(new Animacao(id, sx, sy, 2, x, y));
        }

    }

    public void call_fogos() {

        int ql;
        int x, y;
        // x falls in 30..449 and y in 230..389 layout units. ql is 0..3, so each call adds exactly
        // one of the four bitmaps with even odds.
        x = (int) (Math.random() * 420) + 30;
        y = (int) (Math.random() * 160) + 230;

        ql = (int) (Math.random() * 4);

        if (ql == 0) {
            show_anim(R.drawable.hitb, 96, 96, x, y);
        } else {
            if (ql == 1) {
                show_anim(R.drawable.hitg, 96, 96, x, y);
            } else {
                if (ql == 2) {
                    show_anim(R.drawable.hitp, 96, 96, x, y);
                } else {
                    if (ql == 3) {
                        show_anim(R.drawable.hitpy, 96, 96, x, y);
                    }
                }
            }
        }
    }

    /**
     * The first star goes at a random point with x 30..449 and y 20..119. Each later one goes 20
     * to 63 units from that first point on each axis, in a random direction; update passes qtd 1.
     */
    public void call_star(int qtd) {

        int ix, iy, x, y;
        ix = (int) (Math.random() * 420) + 30;
        iy = (int) (Math.random() * 100) + 20;

        x = ix;
        y = iy;

        for (int i = 0; i < qtd; i++) {

            show_anim(R.drawable.star2, 32, 32, x, y);

            if (Math.random() > 0.5) {
                x = ix + 20 + (int) (Math.random() * 44);
            } else {
                x = ix - 20 - (int) (Math.random() * 44);
            }
            if (Math.random() > 0.5) {
                y = iy + 20 + (int) (Math.random() * 44);
            } else {
                y = iy - 20 - (int) (Math.random() * 44);
            }

        }

    }

    /**
     * Puts the player back and sets a kick toward the ball, then hits the ball before entering
     * play with score 0. It does nothing if there is no player.
     */
    public void start_game() {

        if (jogador != null) {

            jogador.restart();
            jogador.set_forca(Jogador.FORCAKICK, false, bola.get_x());

            bola.hit(1300, 0, 20);
            show_id = 1;
            pontos = 0;
        }
    }

}
