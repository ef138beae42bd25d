/*
 * Runs one hero on the field: AddGameAttribute, AddHealth, AddCollisions and AddAnimator attach
 * the components it drives. AddHealth must follow AddGameAttribute, because it hands the current
 * GameAttribute to Health. GameAttribute and Health call back through IExp and AttackedBack to
 * deliver experience, gold and the last attacker. addExp turns experience into levels by writing
 * growth stats into the hero's own EquipmentBean. Kill, death and streak counters feed the kill
 * messages and getDieGold. paint arms drawAtkRange for the frame, and drawHeroEquipment paints the
 * inventory bar and counters.
 */
package com.zenbevio;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.dalravik.SoundManager;
import com.bean.EquipmentBean;
import com.bean.HeroAttribute;
import com.data.GameInfo;
import com.garnobex.LvUpEffect;
import com.garnobex.SelectedEffect;
import com.util.Callback;

import frame.iptv.utils.Logger;
import frame.ott.game.core.Color;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.Time;
import frame.ott.game.core.geom.Vector2;

public
class Hero extends IComponent implements GameAttribute.IExp,Health.AttackedBack {

    public    interface SkillPaint{
                 public void draw(Graphics g);
             }

    public  SkillPaint  skillPaint;
    public  StartAttribute  startAttribute;
    public  Callback    callback;
    public  int         dir;

    private  GameAttribute	gameAttribute;
    private  EquipmentBean      bean;
    private  ObjectCollision   oc;
    private  Health	    health;
    public   GameObject	    atkGo;
    private  GameObject     atkMyGo;
    private  long           lastAtkMyTime;
    private  Vector2        swpanPosition;

    private  int            lv;
    private  int            exp;
    private  int            killNum;
    private  int            dieTimes;

    /**
     * Experience needed to leave each level, indexed by the current lv; with 17 entries, addExp
     * stops levelling once lv reaches 17.
     */
    private static final int[] lvUpExp = new int[]{280 ,340 , 460 , 640 , 880 , 1150  , 1180, 1270, 1350, 1425 , 1495 , 1565 , 1685 , 1705 , 1775 ,1870 ,1915};



	/**
	 * Lazily loaded images cached by equipment id, so every id drawn must be below 28.
	 */
	Image[] icons = new Image[28];
	Image[] infoImgs = new Image[28];

	private int angle;
	private EquipmentBean inscriptionBean;

	private Image boxImg;
	private Image roatImg;
	private Image goldImg;

	private int        gold;
	private int        totleGold;
    private Inventory  inventory;
    /**
     * Guards gold and totleGold in addGold, addSysGold and cutGold.
     */
    private Object     goldLock = new Object();

    public  int heroId;
    public  int skinId;
    private LvUpEffect  lvUpEffect;
    SelectedEffect  aimEffect = new SelectedEffect();;
    boolean    isShow = false;
    private int conKillTimes;



    private RectF   rectF;


    public Hero(int heroId , int skinId) {
        this.heroId = heroId;
        this.skinId = skinId;
    }

    @Override
    public void Start(){
        health.isDrawLv = true;
    }

    public GameAttribute getGameAttribute(){
        return  gameAttribute;
    }

    public GameObject getAtkMyGo(){
        return atkMyGo;
    }

    /**
     * Replaces any previous GameAttribute with a fresh one whose first bean receives the level
     * growth written by addExp. The inscription added is whatever setInscription stored before
     * this call; a later setInscription does not reach this GameAttribute.
     */
    public  void AddGameAttribute(){
        if (gameAttribute != null)
           gameAttribute.clear();

        gameAttribute = AddComponent(new GameAttribute());
        gameAttribute.setGameAttribute(heroId);
        gameAttribute.exp = this;
        bean = new EquipmentBean();
        gameAttribute.addArrtibute(bean);
        gameAttribute.addArrtibute(inscriptionBean);
    }

    public  void AddHealth(){
        health = AddComponent(new Health());
        health.setGameAttribute(gameAttribute);
        health.attackedBack = this;
    }

    public  void AddCollisions(){
        oc = AddComponent(new ObjectCollision());
        // Hands over the whole box set for this hero and skin, so heroId must be 0 to 3 and skinId
        // 0 to 2.
        oc.setCollisions(collisionOffsets[heroId][skinId]);
    }

    /**
     * Offsets the spawn point so the bottom of the body box lands on y. For hero 0 skin 0 the body
     * box is {24, 53, 138, 198}, so y = 500 becomes position y 500 - 53 - 198 = 249.
     */
    public  void setSwpan(int x,int y){
        int[] offset = collisionOffsets[heroId][skinId][1];
        swpanPosition =  new Vector2( x , y - offset[1] - offset[3] );
        setPosition(x , y - offset[1] - offset[3] );

    }

    /**
     * Needs setSwpan to have run first, since swpanPosition starts unset.
     */
    public  void reStartPosition(){
        setPosition(swpanPosition.x(),swpanPosition.y());
    }

    /**
     * Moves the collision boxes with the position once AddCollisions has created them; before that
     * only the position changes.
     */
    public void setPosition(int x,int y) {
        position.set(x, y);
        if (oc != null)
            oc.updatePosition();
    }

    @Override
    public void Update(){
       // Counts down the 500 set in setAtkMyGo, so the attacker is forgotten once no new hit
       // refreshes it.
       lastAtkMyTime -= Time.deltaTime;
       if (lastAtkMyTime <= 0){
           atkMyGo = null;
       };
    }

    @Override
    public   void setAtkMyGo(GameObject atkMyGo) {
        this.atkMyGo = atkMyGo;
        lastAtkMyTime = 500;
        // An attacker of type 1 also fires the optional callback, on every such hit.
        if (atkMyGo.type == 1 && callback != null)
            callback.callback();
    }

    public   void setAtkGo(GameObject atkGo) {
        this.atkGo = atkGo;
        // The aim marker follows the target; with no target drawAtkRange does not paint it.
        if (atkGo != null)
            aimEffect.setTarget(atkGo);
    }

    public    void AddAnimator(){
                HeroAnimtor animtor = AddComponent(new HeroAnimtor(heroId , skinId));
                // Rows are heroId and columns skinId; the chosen value goes into the animation's
                // first transform offset.
                int[][] yOffset  = {{ -158 ,-158 ,-158}, { -57 ,-58 ,-58},{-70,-70,-70},{-45,-45,-45}};
                animtor.animation.transfOff[0] = yOffset[heroId][skinId];
    }

    @Override
    public void addExp(int exp) {
        // Dead heroes, or heroes past the last threshold, gain nothing.
        if (health.hp <=0 || lv < 0 || lv >= lvUpExp.length)
            return;
        this.exp += exp;
        // The threshold must be strictly exceeded, and at most one level is gained per call. At lv
        // 0 with 200 exp, adding 100 gives 300 > 280, leaving 20 exp at lv 1; reaching exactly 280
        // does not level up.
        if (this.exp > lvUpExp[lv]) {
            this.exp -= lvUpExp[lv];
            lv++;
            health.lv = lv;
            addLvUpEffect();
            HeroAttribute growAttribute = GameInfo.growAttributes[heroId];
            // The growth is multiplied by the new level and set rather than added, so the bean
            // always holds the full bonus for the current level. Max HP is then refreshed from the
            // recomputed attributes.
            bean.setHp(growAttribute.getHp()* lv);
            bean.setAtk(growAttribute.getAtk() * lv);
            bean.setDef(growAttribute.getDef() * lv);
            bean.setAtk_percent(growAttribute.getAtk_percent() * lv);
            gameAttribute.updateAttribute();
            health.changeMaxHp(gameAttribute.hp);
        }
    }

    private  void addLvUpEffect(){
        // Only non-enemy heroes show the effect and play the sound. The effect object is built
        // once, sized to the body box, and restarted on each later level-up.
        if (Tag() != GameManager.TAG.enemy){
            if (lvUpEffect == null) {
                lvUpEffect = new LvUpEffect();
                lvUpEffect.setCollision(collisionOffsets[heroId][skinId][1]);
            }
            lvUpEffect.reStart();
            SoundManager.Instance().play("audio/lvup.wav");
            AddComponent(lvUpEffect);
        }

    }

    @Override
    public void addGold(int gold) {
        synchronized (goldLock){
            this.gold += gold;
            totleGold += gold;
            // Reaching the inventory's minGold lets the inventory check upgrades while the lock is
            // still held.
            if (this.gold >= inventory.minGold)
                inventory.ItemUpgradeCondition(this);
        }
    }

    public void addSysGold(int gold) {
        synchronized (goldLock){
             this.gold += gold;
             totleGold += gold;
             if (this.gold >= inventory.minGold)
                inventory.ItemUpgradeCondition(this);
        }
    }

    public void cutGold(int gold) {
        synchronized (goldLock){
            this.gold -= gold;
        }
    }

    public int getGold() {
        return gold;
    }

    public int getTotleGold() {
        return totleGold;
    }

    @Override
    public int getDieExp() {
        // Every kill of this hero grants a fixed 210 experience.
        return 210;
    }

    public int getLv() {
        return lv;
    }

    @Override
    public int getDieGold() {
        // Worth 40 more per kill and 40 less per death, for example 3 kills and 1 death give 300 +
        // 120 - 40 = 380.
        return (300 + killNum * 40 - dieTimes*40);
    }


    public void setInventory(Inventory inventory) {
        this.inventory = inventory;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public void drawHeroEquipment(Graphics g) {
        g.getPaint().setStyle(Paint.Style.STROKE);
        g.setColor(Color.black);
        g.getPaint().setStrokeWidth(2f);
        if (inventory != null) {
            EquipmentBean[] equits = inventory.equits;
            if (equits != null) {
                if (boxImg == null){
                    boxImg = Image.createImage("assets/selbetix/box.png");
                }
                for (int i = 0 ; i < equits.length;i++){
                    EquipmentBean bean = equits[i];
                    // Each slot sits 100 pixels right of the previous one, with the icon inset 3
                    // pixels inside its box.
                    g.drawImage(boxImg, 397 + i * 100, 627, Graphics.LEFT | Graphics.TOP);
                    if (bean != null){
                        Image image = icons[bean.getId()];
                        if (image == null)
                            icons[bean.getId()] = image = Image.createImage("assets/selbetix/icon/small/" + bean.getId() + ".png");
                        g.drawImage(image,400 +i*100,630 , Graphics.LEFT | Graphics.TOP);

                    }
                }
            }

            // Switches from the stroke used for the boxes to a filled white style for the text
            // below.
            g.getPaint().setStyle(Paint.Style.FILL);
            g.setColor(Color.white);
            if (inventory.getCurrentBean() != null){
                EquipmentBean curBean = inventory.getCurrentBean();
                int curId = curBean.getId();
                Image image = icons[curId];
                if (image == null){
                    icons[curId] = image = Image.createImage("assets/selbetix/icon/small/" + curId + ".png");
                }
                // the icon may already be cached by the equipment row, so the info image is loaded on its own
                if (infoImgs[curId] == null){
                    infoImgs[curId] = Image.createImage("assets/selbetix/info/" + curId + ".png");
                }
                g.drawImage(image,141 ,640 , Graphics.LEFT | Graphics.TOP);
                g.drawImage(infoImgs[curId],172 ,635 , Graphics.LEFT | Graphics.TOP);
                if (roatImg == null){
                    roatImg = Image.createImage("assets/selbetix/rote.png");
                }
                // Lowering the angle by 5 on every paint spins the ring around the selected item.
                angle -= 5;
                g.drawRoatImage(roatImg, angle, 128, 627 , Graphics.LEFT | Graphics.TOP);
                if (goldImg == null){
                    goldImg = Image.createImage("assets/game/ui/gold.png");
                }
                g.drawImage(goldImg, 11, 594, Graphics.LEFT | Graphics.TOP);
                g.setFont(20);
                g.getPaint().setStrokeWidth(1f);
                g.drawString(String.valueOf(inventory.item.costgold) , 64 , 685,
                        Graphics.TOP | Graphics.HCENTER);
            }
        }

        // The kill, death and gold counters are drawn whether or not an inventory is set.
        g.setFont(35);
        g.drawString(""+killNum , 865,15, Graphics.LEFT | Graphics.TOP);
        g.drawString("" + dieTimes, 1005, 15, Graphics.LEFT | Graphics.TOP);
        g.drawString("" + gold, 1150, 15, Graphics.LEFT | Graphics.TOP);

        if (skillPaint != null)
        skillPaint.draw(g);
        if (startAttribute != null)
            startAttribute.drawIcon(g);
    }

    public int getKillNum() {
        return killNum;
    }

    public void setKillNum(int killNum) {
        this.killNum = killNum;
    }

    public int getDieTimes() {
        return dieTimes;
    }

    public int getConKillTimes() {
        return conKillTimes;
    }

    public void setDieTimes(int dieTimes) {
        this.dieTimes = dieTimes;
    }

    public void addKillNum(int killNum) {
        this.killNum += killNum;
        // The streak grows with kills and is cleared only in addDieTimes.
        conKillTimes += killNum;
        if (Tag() == GameManager.TAG.player){
            MesManager mesManager = GameManager.Instance().getGameView().getMesManager();
            MesManager.Mes mes = mesManager.new Mes();
            Hero e_hero = GameManager.Instance().getHeroByTag(Tag(), false);
            // A first kill while the hero returned by getHeroByTag(Tag(), false) has none uses
            // message type 2. Otherwise the type is the streak plus 2, capped at 8: a streak of 3
            // gives 5, and any streak of 6 or more gives 8.
            if (this.killNum == 1 && e_hero.getKillNum()==0){
                mes.type = 2;
            }else {
                mes.type = Math.min(8,conKillTimes+2);
            }
            mesManager.addMes(mes);

            SoundManager.Instance().play("audio/kill.mp3");
        }
    }
    public void addDieTimes(int dieTimes) {
        this.dieTimes += dieTimes;
        // Any death ends the kill streak.
        conKillTimes = 0;
        Logger.i("game","addDieTimes start。。。");
        // The death sound path is built from heroPath, so heroId must index that array.
        SoundManager.Instance().play("audio/" + heroPath[heroId] + "_die.wav");
    }


    public void setInscription(EquipmentBean inscriptionBean) {
        this.inscriptionBean = inscriptionBean;
    }

    /**
     * One shadow image per heroId, in the same order as heroPath.
     */
    String[] shadowNames = {
            "houyi.png",
            "sunshangxiang.png",
            "liubei.png",
            "luban.png",
    };
    Image shadow;

    @Override
    public void paint(Graphics g) {
        // Set before the HP check, so drawAtkRange still paints its ring in a frame where paint
        // ran for a dead hero.
        isShow = true;
        if (health.hp <= 0)
            return;
        if (shadow == null)
            shadow = Image.createImage("assets/animation/shadow/"+shadowNames[heroId]);
        int[] xy = collisionOffsets[heroId][skinId][1];
        // Centres the shadow horizontally under the body box and vertically on its bottom edge.
        // For hero 0 skin 0 that is position plus (24 + 69, 53 + 198).
        g.drawImage(shadow, position.x() + xy[0] + (xy[2] / 2),
                position.y() + xy[1] + xy[3], Graphics.HCENTER | Graphics.VCENTER);
    }

    public  void drawAtkRange(Graphics g){
        if (atkGo != null)
          aimEffect.paint(g);

        // Draws only after a paint call and clears the flag afterwards, so the ring appears once
        // per painted frame.
        if (isShow) {
            int[] offset = collisionOffsets[heroId][skinId][0];
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            paint.setColor(Color.blue.getARGB());
            paint.setAntiAlias(true);
            int w = gameAttribute.atk_range;
            int h = 460;
            // The ellipse is 2 × atk_range wide and 460 high, centred on entry 0. With atk_range
            // 300 on hero 0 skin 0, the box {40, 229, 100, 30} gives the rectangle from (x - 210,
            // y + 14) to (x + 390, y + 474).
            float x =  position.x + offset[0] + offset[2] / 2 - w;
            float y =  position.y + offset[1] + offset[3] / 2 - h / 2;
            rectF = new RectF(x , y , w*2 + x , h + y);
            Canvas c = g.getCanvas();
            // Applied after setColor, because setColor also sets the alpha, so the ring stays
            // faint.
            paint.setAlpha(30);
            c.drawArc(rectF, 0, 360, false, paint);
            isShow = false;
        }
    }

    public Vector2 getSwpanPosition() {
        return swpanPosition;
    }

    String[] heroPath = {
      "houyi",
      "sunshangxiang",
      "liubei",
      "luban",
    };

    // indexed [heroId][skinId]; entry 0 is the attack-range box, entry 1 the body box
    public int[][][][] collisionOffsets = new int[][][][]{
            // houyi
            {
                 {{40, 229, 100,30},{24, 53, 138,198},{0, 0, 338, 293}},{{16, 183, 114,40},{16, 10, 114,213},{0, 0, 298, 262}},{{24, 176, 100,30},{20, 0, 107,212},{0, 0, 324, 239}}
            },
            // sunshangxiang
            {
                 {{42, 157, 110,30},{42, 0, 111,187},{0, 0, 241, 207}},{{66, 231, 104,30},{66, 55, 118,206},{0, 0, 284, 283}},{{44, 171, 114,30},{32, 0, 146,200},{0, 0, 284, 283}}
            },
            // liubei
            {
                 {{50, 183, 120,30},{28, 0, 142,222},{0, 0, 280, 237}},{{50, 183, 120,30},{28, 0, 142,222},{0, 0, 280, 237}},{{50, 183, 120,30},{28, 0, 142,222},{0, 0, 280, 237}}
            },
            // luban
            {
                {{38, 145, 100,30},{26, 0, 113,180},{0, 0, 208, 193}},{{38, 145, 100,30},{26, 0, 113,180},{0, 0, 208, 193}},{{38, 145, 100,30},{26, 0, 113,180},{0, 0, 208, 193}}
           }
    };
}
