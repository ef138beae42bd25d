/*
 * Shows the death screen: a dimmed full-screen overlay, the remaining respawn seconds, a random
 * tip and, for long respawns, a revive prompt. Creating it switches the game view to black and
 * white. Update counts respawnTime down and calls resurgence at zero, which runs the optional
 * RespawnBack, restores colour and removes the effect through GameManager.removeDie.
 */
package com.garnobex;

import android.graphics.Paint;

import com.data.GameInfo;
import com.zenbevio.GameManager;
import com.zenbevio.GameObject;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.OttSystem;
import frame.ott.game.core.Time;
import frame.ott.game.core.geom.Vector2;
import frame.ott.game.utils.MathUtils;

public class DieEffect extends IEffect {

    private Vector2 position = new Vector2();
    private Image die;
    private String tip;
    private int alpha = 150;
    private long respawnTime;
    private Image resurgence;
    boolean canResurgence = false;

    public DieEffect(long respawnTime) {
        this.respawnTime = respawnTime;
        // Only respawns of 20 seconds or more offer the revive prompt.
        if (respawnTime >= 20000)
            canResurgence = true;
        die = Image.createImage("assets/lable/die.png");
        // Indexes GameInfo.tips with MathUtils.random(length - 1), so tips must not be empty.
        tip = GameInfo.tips[MathUtils.random(GameInfo.tips.length - 1)];
        GameManager.Instance().getGameView().isBlackWhite = true;
        resurgence = Image.createImage("assets/popping/resurgence.png");
    }

    @Override
    public void setPosition(float x, float y) {
        position.set(x, y);
    }

    @Override
    public void paint(Graphics g) {
        Paint paint = g.getPaint();
        paint.setStyle(Paint.Style.FILL); // 填充
        g.setColor(0, 0, 0, alpha);
        g.fillRect(0, 0, OttSystem.MAX_SCREEN_WIDTH, OttSystem.MAX_SCREEN_HEIGHT);
        g.setColor(0, 0, 0, 255);
        g.setColor(255, 255, 255);
        g.setFont(40);
        g.drawImage(die, 445, 290,
                Graphics.LEFT | Graphics.TOP);
        // Shows whole seconds left, rounded down, so 15432 ms shows 15.
        g.drawString(String.valueOf(respawnTime / 1000), 660, 375,
                Graphics.TOP | Graphics.HCENTER);
        g.drawString(tip, 640, 500,
                Graphics.BOTTOM | Graphics.HCENTER);

        // The prompt disappears once 10 ms or less remain.
        if (isResurgence()) {
            g.drawImage(resurgence,
                    640, 520,
                    Graphics.TOP | Graphics.HCENTER);
            g.setFont(20);
            g.drawString("（复活附带攻击特效）",
                    640, resurgence.getHeight() + 520,
                    Graphics.TOP | Graphics.HCENTER);
        }
    }

    // 复活
    public void resurgence() {
        // Public, so it can end the death screen before the countdown does. The callback runs
        // first; then colour returns and the effect leaves GameManager.
        if (back != null) {
            back.callback();
        }
        GameManager.Instance().getGameView().isBlackWhite = false;
        GameManager.Instance().removeDie(this);
    }


    @Override
    public GameObject getGameObject() {
        return null;
    }

    @Override
    public int getAtk() {
        return 0;
    }

    @Override
    public void Start() {

    }

    @Override
    public void Update() {
        respawnTime -= Time.deltaTime;
        if (respawnTime <= 0) {
            resurgence();
        }
    }

    public interface RespawnBack {
        void callback();
    }

    /**
     * Optional: resurgence skips the call when this is null.
     */
    public RespawnBack back;

    public boolean isResurgence() {
        // 1L * 10 is 10 ms, so the prompt stays up almost to the end of the countdown.
        return canResurgence && respawnTime > 1L * 10;
    }
}
