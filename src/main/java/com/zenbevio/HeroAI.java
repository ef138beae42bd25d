/*
 * Runs a computer-controlled hero each frame as a state machine. Update counts down its timers,
 * then hands off to the handler for curState. Each handler picks a target, moves the hero or
 * switches state through setAction, which also starts the matching animation clip. Start registers
 * this component as the callback for attributes, health and animation events. So damage starts on
 * a frame of the "atk" clip, skills fire on a frame of the "skill" clip, and death arrives through
 * dieBack, which starts the respawn countdown. Start must run before Update, because the collider,
 * fountain, ability and skill holder are only set there.
 */
package com.zenbevio;

import android.os.Handler;
import android.os.Looper;

import com.dalravik.SoundManager;
import com.garnobex.DamageEffect;
import com.garnobex.IEffect;
import com.soltevan.SimpleFSM;
import com.pritador.Ability;
import com.pritador.BaoTou;
import com.pritador.FengKuangDanMu;
import com.pritador.JianSu;
import com.pritador.LiaoYuanJianYu;
import com.pritador.RangZiDanFei;
import com.pritador.ShanDian;
import com.pritador.SkillHolder;
import com.pritador.TunShiLingHun;
import com.pritador.WuDiShaYuPao;
import com.util.AnimationEvent;
import com.util.Callback;
import com.util.Clip;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.IKey;
import frame.ott.game.core.Time;
import frame.ott.game.core.geom.Circle;
import frame.ott.game.core.geom.Shape;
import frame.ott.game.core.geom.Vector2;
import frame.ott.game.utils.MathUtils;

import java.util.List;

public class HeroAI extends IComponent implements IKey, AnimationEvent,Health.HealthBack,GameAttribute.Anim, Health.AtkedBack,Callback {	 
	Action action=Action.ide;
	/**
	 * Starting in 空闲 means the first Update goes through updateIdle.
	 */
	private SimpleFSM.FSMState curState=SimpleFSM.FSMState.空闲;
	private GameObject target;
	/**
	 * Normal-attack period, never below 400 after updateAtkSpeed. updateNormalAttack copies it
	 * into curIntervalTime as the wait between attack checks.
	 */
	private float atkTime;
	public HeroAnimtor heroAnimtor;
	public GameAttribute gameAttribute;
	private Health health;
	/**
	 * Square of atkRange, so it can be compared with distanceSquared results without taking a
	 * square root.
	 */
	public float atkSqrRange;
	public float atkRange;
	private GameObject atkTarget;
	/**
	 * Frame index of the "atk" clip on which FrameBack calls OnAtk. Start picks it from atkIds by
	 * heroId, so the id must be 0 to 3.
	 */
	private int atkId;
	private Circle circle;
	private Hero hero;
	private int dir;
	/**
	 * Countdown to the next normal-attack check. Update lowers it every frame and it may go
	 * negative.
	 */
	private long curIntervalTime;
	private int[] atkIds=new int[]{5,5,5,5};
	
	private SkillHolder holder;
	private Ability ability;
	private long respawnTime;	
	
	//for ai
	public float chaseSqrDistance;
	/**
	 * Start squares this into chaseSqrDistance, so 1000 becomes 1,000,000.
	 */
	public float chaseDistance=1000;
	public Hero otherHero;
	/**
	 * atkedBack only reacts while this is below 10, and each reaction resets it to 10000.
	 */
	private long chaseTime=0;
	
	public ObjectCollision oc;
	
	/**
	 * While true, updateAdvance does nothing, so the hero stays in 前进 without targeting or moving.
	 * Start sets it with a 3 in 100 chance and updateIdle with a 1 in 100 chance.
	 */
	public boolean runAway=false;
	private Fountain fountain;
	@Override
	public void Start() {
		heroAnimtor=getComponent(HeroAnimtor.class);	
		oc=getComponent(ObjectCollision.class);
		gameAttribute=getComponent(GameAttribute.class);
		gameAttribute.anim=this;
		gameAttribute.updateAttribute();
		health=getComponent(Health.class);
		health.healthBack=this;
		health.atkedBack=this;
		hero=getComponent(Hero.class);
		initSkill();
		heroAnimtor.animation.setEvent(this);
		atkId=atkIds[hero.heroId];		
		Shape collide=oc.getCollide();
		atkRange=gameAttribute.atk_range;
		if(circle==null)circle=new Circle(collide.getCenterX(),collide.getCenterY(),atkRange);		
		chaseSqrDistance=chaseDistance*chaseDistance;
		atkSqrRange=atkRange*atkRange;
		// This is the hero GameManager returns for this tag with false. updateChase, callback and
		// the sound range in OnAtk all measure against it.
		otherHero=GameManager.Instance().getHeroByTag(Tag(),false);
		if(MathUtils.random(0, 99)<3){
			runAway=true;
		}
		hero.dir=-1;
		initFountain();
		// The StartAttribute built here shares this hero's gameAttribute and health, and dieBack
		// re-times it on an early revive.
		if(MathUtils.random(0,99)<100){
			StartAttribute startAttribute=new StartAttribute(gameAttribute, health);
			hero.startAttribute=startAttribute;
			AddComponent(startAttribute);
		}
	}
	
	/**
	 * Takes the first fountain whose tag equals this hero's. updateIdle and updateRunAway both
	 * read the fountain, so one must match.
	 */
	private void initFountain() {
		for(int i=0;i<GameManager.Instance().fountains.length;i++){
			Fountain f=GameManager.Instance().fountains[i];
			if(f.Tag()==Tag()){
				fountain=f;
				break;
			}
		}
	}

	public void setGameTarget(GameObject target){
		this.target=target;
	}
	
	/**
	 * For heroId 0 to 3, the first skill is only constructed with the holder and not kept. The
	 * second is stored as ability, which updateAttack and updateSkill use. Any other id leaves
	 * ability unset.
	 */
	private void initSkill() {
		holder=gameObject.AddComponent(new SkillHolder());		
		switch (hero.heroId) {
		case 0:
			new JianSu(holder);
			ability=new LiaoYuanJianYu(holder);
			break;
		case 1:
			new BaoTou(holder);
			ability=new RangZiDanFei(holder);
			break;
		case 2:new ShanDian(holder);
			ability=new FengKuangDanMu(holder);
			break;
		case 3:
			new TunShiLingHun(holder);
			ability=new WuDiShaYuPao(holder);
			break;
		default:
			break;
		}
	}
	private long lastBeatTime;
	@Override
	public void Update() {
		// Both timers run down before the handler for the current state, so a handler sees this
		// frame's elapsed time already taken off.
		curIntervalTime-=Time.deltaTime;
		chaseTime-=Time.deltaTime;
		switch (curState) {
		case 空闲:		
			updateIdle();
			break;
		case 前进:
			updateAdvance();
			break;
		case 攻击:
			updateAttack();
			break;
		case 追逐:
			updateChase();
			break;
		case 逃跑:
			updateRunAway();
			break;
		case 技能:
			updateSkill();
			break;
		case 普攻:
			updateNormalAttack();
			break;
		case 死亡:
			// The clip is restarted only when it is not playing, so a death clip that has stopped
			// is shown again while the countdown runs.
			if(!heroAnimtor.animation.isPlay("die")){
				heroAnimtor.animation.Paly("die");
			}
			respawnTime-=Time.deltaTime;
			if(respawnTime<=0){
				resurgence();
			}
			break;
		default:
			break;
		}
		// This sets curState directly, without setAction, so no clip starts here. The 死亡 branch
		// starts "die" on the next frame.
		if(health.hp<=0){	
			curState=SimpleFSM.FSMState.死亡;
		}
	}
	/**
	 * Heals to full and turns looping back on, since setAction turned it off for death. It then
	 * goes idle and moves back to the start position.
	 */
	private void resurgence() {
		health.onCure(health.maxHp);
		heroAnimtor.animation.setLoop(true);
		setAction(SimpleFSM.FSMState.空闲);	
		hero.reStartPosition();
	}

	/**
	 * Moves in both axes toward the fountain's cure center, then advances once within 100 of it.
	 * For example, a move_speed of 400 and a deltaTime of 20 give a step of 400*20/4000 = 2 per
	 * frame.
	 */
	private void updateRunAway() {
		Shape collide=oc.getCollide();
		Vector2 center=center(collide);
		if(center.distance(fountain.getCureCenter())>100){
			heroAnimtor.animation.setTransform(Graphics.TRANS_NONE);
			float speedX=gameAttribute.move_speed*Time.deltaTime/4000f;
			Vector2 speed=fountain.getCureCenter().subtract(center).normalize().multiply(speedX);
			position.move(speed);			
			oc.updatePosition();
		}else{
			setAction(SimpleFSM.FSMState.前进);
		}
	}
	/**
	 * Needs a non-null atkTarget. After using the ability it returns to 攻击, so the next frame
	 * chooses again through updateAttack.
	 */
	private void updateSkill() {
		 // Faces the side the target is on.
		 dir=atkTarget.position.x<position.x?-1:1;
		 int i=dir==-1?Graphics.TRANS_MIRROR:Graphics.TRANS_NONE;
		 hero.dir=dir;
		 heroAnimtor.animation.setTransform(i);
		 ability.useSkill(holder, atkTarget);
		 setAction(SimpleFSM.FSMState.攻击);
	}
	/**
	 * Three bands: closer than attack range means attack, farther than chaseDistance means
	 * advance, and anything between means stepping toward the other hero.
	 */
	private void updateChase() {
		float sqrDis=position.distanceSquared(otherHero.position);
		if(sqrDis<atkSqrRange){
			setAtkTarge(otherHero.gameObject);
			setAction(SimpleFSM.FSMState.攻击);
		}else if(sqrDis>chaseSqrDistance){//advance
			setAction(SimpleFSM.FSMState.前进);
		}else{
			Move(otherHero.gameObject);
		}
			
	}
	/**
	 * Inside the fountain radius the hero waits until health is full. Outside it, it leaves at
	 * once. On leaving, y becomes the spawn y plus 50 times random(-2,1); for example, -2 gives
	 * spawn y minus 100.
	 */
	public void updateIdle() {
		oc.updatePosition();
		Shape collide=oc.getCollide();
		Vector2 center = center(collide);		
		float dis=center.distance(fountain.getCureCenter());
		if(dis<fountain.R()){
			int dir = (target.position.x<gameObject.position.x)?-1:1;//位置底对方位置在左方时
			int i=dir==-1?Graphics.TRANS_MIRROR:Graphics.TRANS_NONE;
			heroAnimtor.animation.setTransform(i);
			if(health.hp==health.maxHp){
				int random = MathUtils.random(0, 99);
				if(random<1){
					runAway=true;
				}
				int y=hero.getSwpanPosition().y()+MathUtils.random(-2,1)*50;
				position.setY(y);
				setAction(SimpleFSM.FSMState.前进);
			}
		}else{
			int random = MathUtils.random(0, 99);
			if(random<1){
				runAway=true;
			}
			int y=hero.getSwpanPosition().y()+MathUtils.random(-2,1)*50;
			position.setY(y);
			setAction(SimpleFSM.FSMState.前进);
		}
	}	
	/**
	 * Looks for the nearest object that is alive, has a collider and lies within the attack range,
	 * skipping this tag and the main target. If none is found, it tests the horizontal gap to the
	 * main target's collider edge. For example, atkRange 300 gives a limit of 90000, and a gap of
	 * 250 squares to 62500, so the main target is attacked.
	 */
	public void updateAdvance() {
		if(!runAway){
			Shape collide=oc.getCollide();
			List<GameObject> list=gameObject.getGameObjectsByTag(Tag(),false);
			float minDis=atkSqrRange;		
			GameObject curTarget=null;
			for(int i=0;i<list.size();i++){
				GameObject go=list.get(i);
				if( go.Tag()==Tag() || go==target)continue;
				Health health=go.getComponent(Health.class);
				if(health==null || health.hp<=0 || go.collision==null)continue;
				Vector2 center01=center(collide);
				Vector2 center02=center(go.collision.getCollide());
				float goSqrDistance=center01.distanceSquared(center02);
				if(goSqrDistance<minDis){
					minDis=goSqrDistance;
					curTarget=go;
				}
			}	
			if(curTarget==null){
				float newDis=Math.abs(target.collision.getCollision().getMaxX()-position.x());
				if(newDis*newDis<minDis)
					curTarget=target;
			}			
			if(curTarget!=null){//拥有攻击对象
				setAtkTarge(curTarget);
				setAction(SimpleFSM.FSMState.攻击);			
				return;
			}
			// With nothing in range, the hero keeps walking horizontally toward the main target.
			Move(target);	
		}
	}
	
	public void updateAttack() {
		// A cooldown above zero means the ability is not ready, so a normal attack is used instead
		// of the skill.
		if(ability.getCD()>0){//普攻
			setAction(SimpleFSM.FSMState.普攻);
		}else{
			setAction(SimpleFSM.FSMState.技能);
		}		
	}
	/**
	 * Damage is not dealt here; OnAtk deals it from the animation frame. When the interval runs
	 * out, the hero goes back to advancing if the target is gone, dead or out of range. Otherwise
	 * it faces the target and restarts the interval.
	 */
	public void updateNormalAttack() {
		if(curIntervalTime<=0){			
			if(atkTarget==null){
				setAction(SimpleFSM.FSMState.前进);
				Move(target);
			}else{
				Health health=atkTarget.getComponent(Health.class);
				if(health.hp<=0){
					setAction(SimpleFSM.FSMState.前进);
					Move(target);
				}else{
					// Range to the main target uses the horizontal gap to its collider edge, as
					// updateAdvance does. Other targets use center distance.
					float dis=atkTarget==target?Math.abs(target.collision.getCollision().getMaxX()-position.x()):position.distance(atkTarget.position);
					// There are 25 units of slack. For example, with atkRange 300, a distance of
					// 320 gives 295, which is not above 300, so attacking continues.
					if(dis-25>atkRange){
						setAction(SimpleFSM.FSMState.前进);
						Move(target);
					}else{
						int dir=atkTarget.position.x<position.x?-1:1;
						 int i=dir==-1?Graphics.TRANS_MIRROR:Graphics.TRANS_NONE;
						 heroAnimtor.animation.setTransform(i);
						 curIntervalTime=(long) atkTime;
					}
				}
			}
		}		
	}
	/**
	 * Moves on x only, at move_speed*deltaTime/4000 in the sign of dir. A null target means no
	 * movement and no turn.
	 */
	private void Move(GameObject moveTarget){
		if(moveTarget!=null){
			int dir=moveTarget.position.x<gameObject.position.x?-1:1;
			int i=dir==-1?Graphics.TRANS_MIRROR:Graphics.TRANS_NONE;
			
			heroAnimtor.animation.setTransform(i);
			float speedX=gameAttribute.move_speed*dir*Time.deltaTime/4000f;
			position.move(speedX, 0);			
			oc.updatePosition();
		}
	}
	
	private Vector2 center(Shape shape){
		return new Vector2(shape.getCenterX(), shape.getCenterY());
	}
	@Override
	public void dieBack() {
		atkTarget=null;
		respawnTime=hero.getLv()*2500+5000;
		setAction(SimpleFSM.FSMState.死亡);
		hero.addDieTimes(1);		
		if(respawnTime>=20000){
			if(MathUtils.random(0, 99)<15){
				// On the main looper, as the game loop, so the revive does not race Update.
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {					
					@Override
					public void run() {
							resurgence();
							if(hero.startAttribute==null){
								StartAttribute startAttribute=new StartAttribute(gameAttribute, health);
								hero.startAttribute=startAttribute;
								AddComponent(startAttribute);
							}else{
								hero.startAttribute.reTime();
							}
					}
				}, MathUtils.random(3000, 8000));
			}
		}
	}
	@Override
	public void Finish(Clip clip, int id) {
	}
	/**
	 * The Damage is built now, but onDamage runs only when the per-hero bullet calls the callback.
	 * The attack sound plays only within 2000 of otherHero, and heroId 3 has no sound. The holder
	 * is told about the damage right away.
	 */
	private void OnAtk() {
		if(atkTarget==null)
			return;
		Damage damage=new Damage(gameObject,gameAttribute.atk,gameAttribute.crit);
		Health e_health=atkTarget.getComponent(Health.class);
		
		Callback callback=new Callback() {
			
			@Override
			public void callback() {
				e_health.onDamage(damage);
			}
		};
		float curDis=this.position.distance(otherHero.position);
		if(hero.heroId==0){
			HY_Bullet hy_bullet=new HY_Bullet(hero.skinId,damage);		
			hy_bullet.setGameObject(atkTarget);
			GameManager.Instance().addBullet(hy_bullet);
			IEffect effect=new DamageEffect(damage);
			hy_bullet.effect=effect;	
			hy_bullet.callback=callback;
			if(curDis<2000)
				SoundManager.Instance().play("audio/houyi_atk.wav");
		}else if(hero.heroId==1){
			SSX_Bullet_Go ssx_bullet=new SSX_Bullet_Go(hero.skinId,damage);		
			ssx_bullet.setGameObject(atkTarget);
			GameManager.Instance().addThreeD(ssx_bullet);	
			IEffect effect=new DamageEffect(damage);			
			ssx_bullet.callback=callback;
			ssx_bullet.effect=effect;
			if(curDis<2000)
				SoundManager.Instance().play("audio/sunshangxiang_atk.wav");
		}else if(hero.heroId==2){
			LBei_Bullet_Go lbei_bullet=new LBei_Bullet_Go(hero.skinId,damage);		
			lbei_bullet.setGameObject(atkTarget);
			GameManager.Instance().addThreeD(lbei_bullet);	
			IEffect effect=new DamageEffect(damage);			
			lbei_bullet.callback=callback;
			lbei_bullet.effect=effect;
			if(curDis<2000)
				SoundManager.Instance().play("audio/liubei_atk.wav");
		}else if(hero.heroId==3){
			LB_Bullet_Go lb_bullet=new LB_Bullet_Go(hero.skinId,damage);		
			lb_bullet.setGameObject(atkTarget);
			GameManager.Instance().addThreeD(lb_bullet);	
			IEffect effect=new DamageEffect(damage);			
			lb_bullet.callback=callback;
			lb_bullet.effect=effect;
		}		
		
		if(holder!=null){		
			holder.atkCallBack(damage);
		}
		// This reads the target's health as it stands now; the hit from this shot goes through the
		// callback, not here.
		if(e_health.hp<=0){
			setAtkTarge(null);			
		}
	}
	/**
	 * Keeps hero.atkGo equal to atkTarget, so every change to the target goes through here.
	 */
	private void setAtkTarge(GameObject atkTarget) {
		this.atkTarget=atkTarget;
		hero.atkGo=atkTarget;
	}

	@Override
	public void updateAtkSpeed(float atkTime) {
		Clip clip=heroAnimtor.animation.getClip("atk");
		this.atkTime=Math.max(atkTime, 400);
		clip.setTime((long) (this.atkTime/clip.Size()));
	}
	@Override
	public void FrameBack(Clip clip, int id) {
		// Frame atkId of "atk" fires the normal attack, and frame 2 of "skill" hands the ability
		// to the holder with the current target.
		if(clip.getName().equals("atk") && id==atkId){
			OnAtk();
		}else if(clip.getName().equals("skill")&& id==2){
			holder.useSkill(ability, atkTarget);
		}else if(clip.getName().equals("die")){
			
		}
		
	}
	/**
	 * Every state change also restarts a clip. 前进, 追逐 and 逃跑 share "move". Death plays "die" once,
	 * with a wait of 2000.
	 */
	private void setAction(SimpleFSM.FSMState state) {
		this.curState=state;
		switch (curState) {
		case 空闲:
			heroAnimtor.animation.Paly("ide");
			break;
		case 前进:
		case 追逐:
		case 逃跑:
			heroAnimtor.animation.Paly("move");
			break;
		case 技能:			
			heroAnimtor.animation.Paly("skill");
			break;
		case 普攻:
			heroAnimtor.animation.Paly("atk");
			break;
		case 死亡:
			heroAnimtor.animation.Paly("die");
			heroAnimtor.animation.setWaitTime(2000);
			heroAnimtor.animation.setLoop(false);
			break;
		default:
			break;
		}
	}
	@Override
	public void atkedBack() {
		if(chaseTime<10){
			chaseTime=10000;
			if(MathUtils.random(0,99)<50&&health.hp*100<health.maxHp*30){
				setAction(SimpleFSM.FSMState.逃跑);
			}
		}
	}
	@Override
	public void callback() {
		if(Time.time-lastBeatTime>5000){
			lastBeatTime=Time.time;
			if(MathUtils.random(0, 99)<50){
				setAtkTarge(otherHero.gameObject);
				setAction(SimpleFSM.FSMState.普攻);
			}
		}
	}
	
}
