/*
 * Drives the player's hero from key input and animation frames. KeyDown and KeyUp set a one-axis
 * direction, and Update turns it into movement or, when idle and the attack cooldown has run out,
 * into choosing a target in range, with e_hero checked first. The "atk" clip paces attacks:
 * FrameBack calls OnAtk once per loop at the release frame, and OnAtk launches a hero-specific
 * bullet whose callback applies the damage. setAction switches state and plays the matching clip,
 * and entering move drops the current target. Start must run first, since it wires the sibling
 * components, e_hero and the skills that later calls use.
 */
package com.zenbevio;

import com.dalravik.SoundManager;
import com.data.GameInfo;
import com.garnobex.DamageEffect;
import com.garnobex.DieEffect;
import com.garnobex.IEffect;
import com.game.Screen;
import com.ralredor.ExitGame;
import com.pritador.Ability;
import com.pritador.BaoTou;
import com.pritador.FengKuangDanMu;
import com.pritador.JianSu;
import com.pritador.LiaoYuanJianYu;
import com.pritador.Passive;
import com.pritador.RangZiDanFei;
import com.pritador.ShanDian;
import com.pritador.SkillHolder;
import com.pritador.TunShiLingHun;
import com.pritador.WuDiShaYuPao;
import com.util.AnimationEvent;
import com.util.Callback;
import com.util.Clip;
import com.view.GameView;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.IKey;
import frame.ott.game.core.Time;
import frame.ott.game.core.geom.RectBox;
import frame.ott.game.core.geom.Shape;
import frame.ott.game.core.geom.Vector2;

import java.util.List;

/**
 * Start registers this component as the callback target for Health, the animation, GameAttribute,
 * Hero's skill painting and, on death, the DieEffect.
 */
public class HeroInput extends IComponent implements IKey, AnimationEvent, Health.HealthBack, GameAttribute.Anim,DieEffect.RespawnBack,Hero.SkillPaint {
    public GameAttribute gameAttribute;
    public HeroAnimtor heroAnimtor;
    public ObjectCollision oc;
    /**
     * Starts idle; after construction only setAction assigns it, so state and playing clip change
     * together.
     */
    Action action = Action.ide;
    private Health health;
    private Hero m_hero;
    private Health e_health;
    private Hero e_hero;
    /**
     * Kept equal to m_hero.atkGo through setAtkTarge; null means nothing to shoot at.
     */
    private GameObject atkTarget;
    /**
     * Each is -1, 0 or 1. A key press sets one axis and zeroes the other, so keys never produce
     * diagonal movement.
     */
    public int dirX;
    public int dirY;


    //当前技能
    private Ability ability;
    //被动技能
    private Passive passive;

    /**
     * Added in initSkill and handed to the passive and the ability; it is told about every shot in
     * OnAtk and applies the ability at frame 2 of the "skill" clip.
     */
    private SkillHolder holder;
    //玩家重生时间（毫秒）
    private long respawnTime;


    /**
     * atkTime is the length of one attack (at least 400, set by updateAtkSpeed). atkCD is reset to
     * atkTime at each shot and counts down in Update; idle retargeting waits until it reaches 0.
     */
    private float atkTime;
    private float atkCD;
    /**
     * Frame of the "atk" clip at which the shot is released; FrameBack compares frame ids against
     * it.
     */
    private int atkId;
    //下标为英雄id，值为攻击动画中出手的帧id
    private int[] atkIds = {5, 5,5,5};
    /**
     * Set in dieBack for the current death and cleared after a paid revive, so KeyDown can only
     * buy one revive per death.
     */
    private DieEffect dieEffect;

    public void Start() {
        Screen.lockGameObject(gameObject);
        GameView.heroInput = this;
        heroAnimtor = getComponent(HeroAnimtor.class);
        oc = getComponent(ObjectCollision.class);
        gameAttribute = getComponent(GameAttribute.class);
        // anim is assigned before updateAttribute so that any callback made during that update
        // already reaches this component.
        gameAttribute.anim = this;
        gameAttribute.updateAttribute();
        health = getComponent(Health.class);
        // Lets Health report back to this component, which handles a death in dieBack.
        health.healthBack = this;
        heroAnimtor.animation.setEvent(this);
        m_hero = getComponent(Hero.class);
        // e_hero is looked up by this object's tag; its Health is cached so updateAtkTarget can
        // test whether it is alive.
        e_hero = GameManager.Instance().getHeroByTag(Tag(), false);
        e_health = e_hero.getComponent(Health.class);
        //技能处理
        initSkill();
        m_hero.skillPaint=this;
        //攻击方法判断
        //0 hy，1 ssx ,2 lbei,3 lb
        atkId = atkIds[m_hero.heroId];
        //使人物面朝右
        m_hero.dir = 1;
        // Each start consumes one stored start boost: a count of 2 becomes 1 and a StartAttribute
        // is attached. It is also kept on m_hero so a paid revive can restart it.
        if (GameInfo.player.startStatuse>0){
            StartAttribute startAttribute = new StartAttribute(gameAttribute,health);
            GameInfo.player.startStatuse--;
            m_hero.startAttribute=startAttribute;
            AddComponent(startAttribute);
        }
    }

    /**
     * A heroId outside 0 to 3 leaves ability and passive null. KeyDown FIRE then fails on
     * ability.getCD(), while draw checks for null and stays unaffected.
     */
    private void initSkill() {
        // The holder is created first because every passive and ability below is built around it.
        holder = gameObject.AddComponent(new SkillHolder());
        switch (m_hero.heroId) {
            case 0:
                passive =new JianSu(holder);
                passive.initPaint();
                ability = new  LiaoYuanJianYu(holder);
                ability.initPaint();
                break;
            case 1:
                passive =new BaoTou(holder);
                passive.initPaint();
                ability = new RangZiDanFei(holder);
                ability.initPaint();
                break;
            case 2:
                passive =new ShanDian(holder);
                passive.initPaint();
                ability = new FengKuangDanMu(holder);
                ability.initPaint();
                break;
            case 3:
                passive =new TunShiLingHun(holder);
                passive.initPaint();
                ability = new WuDiShaYuPao(holder);
                ability.initPaint();
                break;
            default:
                break;
        }
    }

    public void KeyDown(int KeyValue) {
        // While dead, only key code 15 is acted on, and only if the current death still allows a
        // revive.
        if (health.hp<=0){
            switch (KeyValue) {
                case 15:
                    //复活道具
                    if (dieEffect!=null&&dieEffect.isResurgence()){
                        // The revive runs only when GameInfo.pay invokes this callback, not when
                        // the key is pressed.
                        Callback callback= new Callback() {
                            @Override
                            public void callback() {
                                dieEffect.resurgence();
                                // Clearing dieEffect makes the isResurgence check fail afterwards,
                                // so one death cannot be revived twice.
                                dieEffect=null;
                                // A hero without a start boost gets a new StartAttribute; one that
                                // has it gets its timer restarted through reTime.
                                if (m_hero.startAttribute==null){
                                    StartAttribute startAttribute = new StartAttribute(gameAttribute,health);
                                    m_hero.startAttribute=startAttribute;
                                    AddComponent(startAttribute);
                                }else {
                                    m_hero.startAttribute.reTime();
                                }
                            }
                        };
                        GameInfo.pay(GameInfo.PROPS[21],callback);

                    }
                    break;
            }
        }else {
            switch (KeyValue) {
                case KEY_NUM0:
                case BACK:
                    // Both key codes open the same exit popup on the game view.
                    ExitGame exitGame = new ExitGame();
                    GameManager.Instance().getGameView().addPopping(exitGame);
                    break;
                case UP:
                    dirY = -1;
                    dirX = 0;
                    break;
                case DOWN:
                    dirY = +1;
                    dirX = 0;
                    break;
                case LEFT:
                    // Same facing as setAtkTarget: mirrored faces left.
                    dirX = -1;
                    dirY = 0;
                    // m_hero.dir is kept in step with the sprite transform so facing and direction
                    // stay in agreement.
                    m_hero.dir = -1;
                    //修改面相
                    heroAnimtor.animation.setTransform(Graphics.TRANS_MIRROR);
                    break;
                case RIGHT:
                    dirX = 1;
                    dirY = 0;
                    m_hero.dir = 1;
                    //修改面相
                    heroAnimtor.animation.setTransform(Graphics.TRANS_NONE);
                    break;
                case FIRE:
                    //释放技能
                    if (holder != null && ability.getCD() <= 0) {
                        setAction(Action.skill);
                    }
                    break;
            }
        }
    }

    //松手不再移动
    public void KeyUp(int KeyValue) {
        // Releasing any key stops both axes, even if another direction key is still held.
        dirX = 0;
        dirY = 0;
    }


    public void Update() {

        // The countdown runs in every state, so atkCD can go below zero; the idle check only needs
        // it to be at most 0.
        atkCD -= Time.deltaTime;
        switch (action) {
            case die:

                break;
            // No retargeting while attacking; Move switches to move, and that clears the target.
            case atk:
                if (dirX != 0 || dirY != 0) {
                    Move();
                }
                break;
            case move:
                // Once both axes are zero the state becomes idle and a target is searched for in
                // the same frame.
                if (dirX == 0 && dirY == 0) {
                    setAction(Action.ide);
                }
                if (dirX == 0 && dirY == 0) {
                    updateAtkTarget();
                } else {
                    Move();
                }
                break;
            case ide:
                if (dirX != 0 || dirY != 0) {
                    Move();
                } else {
                    // Idle retargeting waits for the cooldown so a new attack cannot start before
                    // the last one's time has passed.
                    if (atkCD <= 0) {
                        updateAtkTarget();
                    }
                }
                break;
        }
    }


    //移动
    private void Move() {
        // Integer arithmetic, so the result is truncated: move_speed 300, move_percent 0 and
        // deltaTime 50 give 300*100*50/200000 = 1500000/200000 = 7.
        long move_speed = gameAttribute.move_speed * (gameAttribute.move_percent + 100) * Time.deltaTime / 200000;

        // The collision bound is shown whenever the hero moves.
        oc.isShowBound = true;
        RectBox box = gameObject.collision.getCollide();
        // Up, down and left are blocked by fixed limits on the collision box; this method has no
        // limit for moving right.
        if(dirY==-1){
            if(box.getMinY()<230){
                return;
            }
        }
        if(dirY==1){
            if(box.getMaxY()>650){
                return;
            }
        }
        if(dirX==-1){
            if(box.getMinX()<50){
                return;
            }
        }
        // n_box is a probe strip, move_speed deep, just beyond the box edge in the direction of
        // travel. Only one axis is non-zero, so only one setBounds call takes effect.
        RectBox n_box = new RectBox();
        if (dirX==1){
            n_box.setBounds(box.getMaxX(),box.getY(),move_speed,box.height);
        }else if(dirX==-1){
            n_box.setBounds(box.getX()-move_speed,box.y,move_speed,box.height);
        }
        if(dirY==1){
            n_box.setBounds(box.getX(),box.getMaxY(),box.width, move_speed);
        }else if (dirY==-1){
            n_box.setBounds(box.getX(),box.getY()-move_speed,box.width, move_speed);
        }
        // If the probe touches any headquarters box the step is cancelled, so the hero stops at
        // its edge instead of entering it.
        for (int i=0;i<GameManager.Instance().headquarters.length;i++){
            Headquarter f_target = GameManager.Instance().headquarters[i];
            RectBox f_box = f_target.gameObject.collision.getCollide();
            if (collidesWith(n_box, f_box)){
                return;
            }
        }
        // The component's position is the GameObject's own vector, so this moves the object;
        // updatePosition then brings the collision shape along.
        position.move(dirX * move_speed, dirY * move_speed);
        oc.updatePosition();
        // Entering move also clears the attack target, so walking cancels an attack in progress.
        setAction(Action.move);
    }

    /**
     * Edges are inclusive: a box ending at x = 100 collides with one starting at x = 100.
     */
    public boolean collidesWith(RectBox a, RectBox b) {
        return a.getMaxX() >= b.getX() && a.getX() <= b.getMaxX() && a.getMaxY() >= b.getY() && a.getY() <= b.getMaxY();
    }


    //更新攻击目标
    private void updateAtkTarget() {
        List<GameObject> list;
        Shape collide = oc.getCollide();
        float dis = -1;
        float newDis;
        float range;
        GameObject go;
        Health health;
        // Distances are compared squared to avoid a square root: atk_range 200 gives 40000, and an
        // enemy 150 away gives 22500, which is in range.
        range = gameAttribute.atk_range;
        range = range * range;
        //如果e_hero在攻击范围内，则直接攻击e_hero
        if (e_health.hp > 0) {
            newDis = position.distanceSquared(e_hero.position);
            if (newDis < range) {
                setAtkTarge(e_hero.gameObject);
                setAtkTarget();
                return;
            }
        }

        // Objects carrying this object's own tag are skipped below; the others need a Health above
        // 0 and a collision shape.
        list = gameObject.getGameObjectsByTag(Tag(), false);
        //设置攻击目标
        for (int i = 0; i < list.size(); i++) {
            go = list.get(i);
            if (go.Tag() != Tag()) {
                health = go.getComponent(Health.class);
                if (health != null && health.hp > 0 && go.collision != null) {
                    //转换为中心点作对比
                    Vector2 center01 = center(collide);
                    Vector2 center02 = center(go.collision.getCollide());
                    newDis = center01.distanceSquared(center02);
                    // dis = -1 means nothing accepted yet; after that only a closer candidate that
                    // is still in range replaces the target.
                    if (dis == -1 || newDis < dis) {
                        //使用距离平方判断范围
                        if (newDis < range) {
                            dis = newDis;
                            setAtkTarge(go);
                        }
                    }
                }
            }
        }
        // If no candidate qualified, atkTarget keeps whatever value it had before this call.
        setAtkTarget();
    }


    //取图形的中心点
    private Vector2 center(Shape shape) {
        return new Vector2(shape.getCenterX(), shape.getCenterY());
    }


    //设置面相和攻击
    private void setAtkTarget() {
        // Faces the target by comparing x positions (mirrored when it lies to the left) and then
        // starts the attack clip.
        if (atkTarget != null) {
            int dir = 1;
            if (atkTarget.position.x < position.x) {
                dir = -1;
            }
            int i = (dir == -1) ? Graphics.TRANS_MIRROR : Graphics.TRANS_NONE;
            heroAnimtor.animation.setTransform(i);
            m_hero.dir = dir;
            setAction(Action.atk);
        }
    }

    public void dieBack() {
        // Guarded by the die state so a repeated health callback creates only one DieEffect and
        // one message.
        if (action != Action.die) {
            // Respawn delay grows with level: level 3 gives 3*2500+5000 = 12500.
            respawnTime = (m_hero.getLv())*2500+5000;
            dieEffect = new DieEffect(respawnTime);
            dieEffect.back=this;
            GameManager.Instance().addDie(dieEffect);
            setAction(Action.die);
            //消息管理器
            MesManager mesManager = GameManager.Instance().getGameView().getMesManager();
            MesManager.Mes mes = mesManager.new Mes();
            // Type 1 is sent when the hero's consecutive kill count is above 1, otherwise type 0.
            if (m_hero.getConKillTimes() > 1) {
                mes.type = 1;
            } else {
                mes.type = 0;
            }
            mesManager.addMes(mes);
            //增加死亡次数
            m_hero.addDieTimes(1);
        }

    }

    /**
     * Called when a clip finishes: idle and skill end in idle, and move ends in idle only if no
     * direction is held.
     */
    public void Finish(Clip clip, int id) {
        if (clip.getName().equals("ide")) {
            setAction(Action.ide);
        } else if (clip.getName().equals("move")) {
            if (dirX == 0 && dirY == 0) {
                setAction(Action.ide);
            }
        } else if (clip.getName().equals("skill")) {
            setAction(Action.ide);
        } else if (clip.getName().equals("die")) {
            //在回调接口中复活
        }
    }


    private void OnAtk() {
        //造成伤害
        Damage damage = new Damage(gameObject, gameAttribute.atk, gameAttribute.crit);
        //拿到敌人血量
        Health e_health = atkTarget.getComponent(Health.class);
        // Damage is applied only when the bullet invokes this callback, so the hit lands when the
        // projectile arrives, not when it is fired.
        Callback callback = new Callback() {
            @Override
            public void callback() {
                //实际伤害
                e_health.onDamage(damage);
            }
        };
        //按英雄类型发射子弹
        if (m_hero.heroId==0){
            HY_Bullet bullet = new HY_Bullet(m_hero.skinId,damage);
            bullet.setGameObject(atkTarget);
            GameManager.Instance().addBullet(bullet);
            IEffect effect = new DamageEffect(damage);
            bullet.effect = effect;
            bullet.callback = callback;
            SoundManager.Instance().play("audio/houyi_atk.wav");
        }else if (m_hero.heroId==1){
            SSX_Bullet_Go ssx_bullet = new SSX_Bullet_Go(m_hero.skinId,damage);
            ssx_bullet.setGameObject(atkTarget);
            GameManager.Instance().addThreeD(ssx_bullet);
            IEffect effect = new DamageEffect(damage);
            ssx_bullet.callback = callback;
            ssx_bullet.effect = effect;
            SoundManager.Instance().play("audio/sunshangxiang_atk.wav");
        }else if (m_hero.heroId==2){
            LBei_Bullet_Go lbei_bullet = new LBei_Bullet_Go(m_hero.skinId,damage);
            lbei_bullet.setGameObject(atkTarget);
            GameManager.Instance().addThreeD(lbei_bullet);
            IEffect effect = new DamageEffect(damage);
            lbei_bullet.effect = effect;
            lbei_bullet.callback = callback;
            SoundManager.Instance().play("audio/liubei_atk.wav");
        }else if (m_hero.heroId==3){
            LB_Bullet_Go lb_bullet = new LB_Bullet_Go(m_hero.skinId,damage);
            lb_bullet.setGameObject(atkTarget);
            GameManager.Instance().addThreeD(lb_bullet);
            IEffect effect = new DamageEffect(damage);
            lb_bullet.callback = callback;
            lb_bullet.effect = effect;
            SoundManager.Instance().play("audio/luban_atk.wav");
        }
        //通知技能攻击回调
        if (holder!=null){
            // Skills learn of the shot at fire time, before the bullet reaches its target.
            holder.atkCallBack(damage);
        }
        // Here e_health is the target's Health, checked before the bullet lands. The target is
        // dropped if it is already dead or has left range; a component's position is its object's
        // position, so the distance is to the target itself.
        if (e_health.hp <= 0) {
            setAtkTarge(null);
        } else {
            float range;
            float newDis;
            newDis = position.distanceSquared(e_health.position);
            range = gameAttribute.atk_range;
            range = range * range;
            if (newDis > range) {
                setAtkTarge(null);
            }
        }
    }

    /**
     * Both the field and Hero's copy are updated together so skills reading m_hero.atkGo see the
     * same target.
     */
    private void setAtkTarge(GameObject atkTarget) {
        this.atkTarget = atkTarget;
        m_hero.atkGo = atkTarget;
        m_hero.setAtkGo(atkTarget);
    }


    //攻击速度
    public void updateAtkSpeed(float atkTime) {
        Clip clip = heroAnimtor.animation.getClip("atk");
        // The attack period is clamped to at least 400 and split evenly over the clip's frames:
        // 300 becomes 400, and an 8-frame clip then shows each frame for 50.
        this.atkTime = Math.max(atkTime, 400.0F);
        clip.setTime((long) (this.atkTime / clip.Size()));
    }

    boolean isAtk = false;

    /**
     * isAtk latches one shot per loop: with atkId 5 and frames 0 to 7, frame 5 fires, frames 6 and
     * 7 are ignored, and frame 0 on the next loop clears the latch.
     */
    public void FrameBack(Clip clip, int id) {
        if (clip.getName().equals("atk")) {
            if (id < atkId) {
                isAtk = false;
            }
            if (id >= atkId && !isAtk) {
                atkCD = atkTime;
                isAtk = true;
                OnAtk();
                // When OnAtk dropped the target, the hero leaves the attack state, into move if a
                // key is held, otherwise into idle.
                if (atkTarget == null) {
                    if (dirX != 0 || dirY != 0) {
                        setAction(Action.move);
                    } else {
                        setAction(Action.ide);
                    }
                }
            }
        } else if (clip.getName().equals("skill")) {
            if (id == 2) {
                holder.useSkill(ability, atkTarget);
            }
        }
    }

    /**
     * Switches state and plays the clip with the same name; each state has its own clip.
     */
    private void setAction(Action action) {
        this.action = action;
        switch (action) {
            case ide:
                heroAnimtor.animation.Paly("ide");
                break;
            case move:
                setAtkTarge(null);
                heroAnimtor.animation.Paly("move");
                break;
            case atk:
                heroAnimtor.animation.Paly("atk");
                break;
            case die:
                heroAnimtor.animation.Paly("die");
                // Die holds for 2000 before the next clip and stops looping so the death pose
                // stays; callback turns looping back on.
                heroAnimtor.animation.setWaitTime(2000);
                //停留到下一个动画执行时间
                heroAnimtor.animation.setLoop(false);
                break;
            case skill:
                heroAnimtor.animation.Paly("skill");
                break;
        }
    }

    /**
     * Revives the hero: full health, looping restored, idle clip, starting position and no target.
     */
    public void callback() {
        health.onCure(health.maxHp);
        heroAnimtor.animation.setLoop(true);
        this.setAction(Action.ide);
        m_hero.reStartPosition();
        setAtkTarge(null);
    }

    //特效在外部
    public void draw(Graphics g) {
        // Paints the ability's and then the passive's own graphics, skipping any that are null.
        if(ability!=null){
            ability.paint(g);
        }
        if (passive!=null){
            passive.paint(g);
        }
    }
}
