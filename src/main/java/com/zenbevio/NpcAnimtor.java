/*
 * Builds and plays the move, atk and die frame animations for six NPC kinds, selected by the
 * constructor id, and paints the current frame at the owner's position. Each row of ids gives the
 * frame counts for move, atk and die, and the row of names at the same index gives the asset
 * folder. getImages loads frames named 1.png upward.
 */
package com.zenbevio;

import com.util.Animation;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;

public class NpcAnimtor extends IComponent {
    public Animation animation;
    private int id;
    /**
     * Row index is the NPC kind, which must be 0 to 5; columns are frame counts for move, atk and
     * die, in the order getImages reads them.
     */
    private static final int[][] ids = {
            {7, 6, 5},
            {7, 6, 5},
            {4, 6, 5},
            {7, 6, 5},
            {7, 6, 5},
            {4, 6, 5}
    };
    private static final String[] names = {
            "our/xiaobing",
            "our/fashi",
            "our/che",
            "enemy/xiaobing",
            "enemy/fashi",
            "enemy/che"
    };

    public static void initAllImages() {
        // Loads every image once for each kind and action; the arrays it builds are not kept.
        for (int i = 0; i < ids.length; i++) {
            getImages("move", i, 0);
            getImages("atk", i, 1);
            getImages("die", i, 2);
        }
    }

    public NpcAnimtor(int id) {
        this.id = id;
        initAnimtion();
    }

    private void initAnimtion() {
        animation = new Animation();
        animation.put("move", 100, getImages("move", id, 0));
        // Ties the atk timing value to the frame count by integer division: 6 frames give 166 and
        // 4 give 250.
        animation.put("atk", 1000 / ids[id][1], getImages("atk", id, 1));
        animation.put("die", 100, getImages("die", id, 2));
        animation.Paly("move");
    }

    private static Image[] getImages(String key, int id, int actionId) {
        Image[] images = new Image[ids[id][actionId]];
        for (int i = 0; i < images.length; i++) {
            String path = "assets/animation/npc/" + names[id] + "/" + key + "/" + (i + 1) + ".png";
            images[i] = Image.createImage(path);
        }
        return images;
    }

    @Override
    public void Update() {
        if (animation != null) {
            animation.Update();
        }
    }

    @Override
    public void paint(Graphics g) {
        if (animation != null) {
            animation.paint(g, position.x(), position.y());
        }
    }
}
