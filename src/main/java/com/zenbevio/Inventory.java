/*
 * Buys equipment toward a list of target items for a hero. Each target is expanded into a tree of
 * Item nodes built from its bean's component names. A purchase walks down from the root to the
 * first node the hero can afford, or stops at a node with nothing left to walk into. Each item
 * bought goes into the first of six free slots, and its cost is taken off it and every ancestor.
 * Buying the target itself moves on to the next name. After each purchase the occupied slots are
 * summed into one bean that is registered with the hero's attribute.
 */
package com.zenbevio;

import com.bean.EquipmentBean;
import com.data.EquipmentInfo;

public class Inventory{
    public int minGold;
    public Item nextItem;
    public Item current;
    private EquipmentBean currentBean;
    public Item item;
    public int equipmentId;
    private String[] equipmentNames;

    /**
     * Target ids are turned into names through EQUIPMENT_BEANS, since the item trees are built
     * from names.
     */
    public Inventory(int[] equipmentIds){
        String[] equipmentNames = new String[equipmentIds.length];
        for (int i=0;i<equipmentNames.length;i++){
            EquipmentBean equipmentBean = EquipmentInfo.EQUIPMENT_BEANS[equipmentIds[i]];
            equipmentNames[i]=equipmentBean.getName();
        }
        init(equipmentNames);
    }

    public Inventory(String[] equipmentNames) {
       init(equipmentNames);
    }

    /**
     * Six slots shared with every Item, so a node's remove can free the slot it occupies.
     */
    public EquipmentBean[] equits = new EquipmentBean[6];
    public EquipmentBean equipment = new EquipmentBean();

    /**
     * equipmentId starts at 0 here, so the names array must not be empty.
     */
    private void init(String[] equipmentNames) {
        this.equipmentNames = equipmentNames;
        // Builds the tree for the first target name, because equipmentId is still 0.
        String equipmentName= equipmentNames[equipmentId];
        currentBean = EquipmentInfo.equipmentMap.get(equipmentName);
        item = new Item(equits,currentBean);
    }

    public void ItemUpgradeCondition(Hero hero){
        // Does nothing once every target has been completed.
        if (equipmentId>=equipmentNames.length){
            return;
        }
        //根据hero的金币数量，返回路径
        current = item;
        // Walks down while gold is short. A leaf, or a node whose children are all bought, ends
        // the walk without buying and records its cost in minGold. Otherwise the walk moves to the
        // first child whose remaining cost is above 0. With 1000 gold, a root costing 3000 and
        // children costing 900 and 1100, the 900 child is reached and bought.
        while(hero.getGold()<current.costgold){
            Item[] items = current.children;
            if (items == null) {
                minGold = current.costgold;
                return;
            }
            if (current.allChildBuy()){
                minGold = current.costgold;
                return;
            }
            for (int i=0;i<items.length;i++){
                Item child = items[i];
                if (child.costgold>0){
                    current = child;
                    break;
                }
            }
        }
        //购买装备
        current.remove();
        int id = -1;
        for (int i=0;i<equits.length;i++){
            if (equits[i]==null){
                id = i;
                break;
            }
        }
        if (id!=-1){
            hero.cutGold(current.costgold);
            // Cost is taken off this node and all ancestors: buying the 900 part sets it to 0 and
            // lowers the root from 3000 to 2100, so later walks skip it.
            current.costGold(current.costgold);
            equits[id] = EquipmentInfo.equipmentMap.get(current.bean.getName());
            current.id = id;
            //判断，是否完成最终装备，如果完成则指向下一个
            if (equits[id].getName().equals(equipmentNames[equipmentId])){
                equipmentId++;
                if (equipmentId<equipmentNames.length){
                    String equipmentName= equipmentNames[equipmentId];
                    currentBean = EquipmentInfo.equipmentMap.get(equipmentName);
                    item = new Item(equits,currentBean);
                }else{
                    currentBean=null;
                }
            }
            calAttribute(hero);
        }
    }

    public EquipmentBean getCurrentBean() {
        return currentBean;
    }

    //获取将要购买的物品
    Item getNextItem(Hero hero){
        //是否可以购买，购买升级最终装备
        if (equipmentId>=equipmentNames.length){
            return null;
        }
        current = item;
        while(hero.getGold()<current.costgold){
            Item[] items = current.children;
            if (items == null) {
                minGold = current.costgold;
                return current;
            }
            if (current.allChildBuy()){
                minGold = current.costgold;
                return current;
            }
            for (int i=0;i<items.length;i++){
                Item child = items[i];
                if (child.costgold>0){
                    current = child;
                    break;
                }
            }
        }

        //购买装备
        current.remove();
        int id = -1;
        for (int i=0;i<equits.length;i++){
            if (equits[i]==null){
                id = i;
                break;
            }
        }
        if (id!=-1){
            hero.cutGold(current.costgold);
            current.costGold(current.costgold);
            equits[id] = EquipmentInfo.equipmentMap.get(current.bean.getName());
            current.id = id;
            //判断，是否完成最终装备，如果完成则指向下一个
            if (equits[id].getName().equals(equipmentNames[equipmentId])){
                equipmentId++;
                if (equipmentId<equipmentNames.length){
                    String equipmentName= equipmentNames[equipmentId];
                    currentBean = EquipmentInfo.equipmentMap.get(equipmentName);
                    item = new Item(equits,currentBean);
                }else{
                    currentBean=null;
                }
            }
            calAttribute(hero);
        }
        return current;
    }

    private GameAttribute attribute;
    public void calAttribute(Hero hero) {
        //计算属性
        if(attribute==null){
            // The attribute is taken from the first hero passed and reused after that.
            attribute = hero.getGameAttribute();
        }
        // One bean is registered with the attribute once and then reset and refilled each time, so
        // the totals match the current slots instead of adding up across purchases.
        if (bean==null){
            bean = new EquipmentBean();
            attribute.addArrtibute(bean);
        }else{
            bean.reSet();
        }
        for(int i=0;i<equits.length;i++){
            EquipmentBean equipmentBean = equits[i];
            if(equipmentBean!=null){
                bean.add(equipmentBean);
            }
        }
        attribute.updateAttribute();
    }
    EquipmentBean bean = null;
    /**
     * Node of an item's component tree. costgold holds the cost still left to pay, so a bought
     * node drops to 0.
     */
    class Item{
        //已购买时为所在栏位下标，-1为未买
        public int id = -1;
        //本物品上级
        public Item parent;
        //本物品子项目
        public Item[] children;
        //本物品信息
        public EquipmentBean bean;
        //装备
        public EquipmentBean[] equits;
        //购买本装备花费金币
        public int costgold;

        public Item( EquipmentBean[] equits,EquipmentBean bean) {
            this.bean = bean;
            this.equits = equits;
            // A name with no bean in equipmentMap gives a node with cost 0 and no children.
            if (bean!=null) {
                costgold = bean.getGold();
                if (bean.getItems() != null) {
                    int len = bean.getItems().length;
                    children = new Item[len];
                    for (int i = 0; i < len; i++) {
                        EquipmentBean itemBean = EquipmentInfo.equipmentMap.get(bean.getItems()[i]);
                        children[i] = new Item(equits, itemBean);
                        children[i].parent = this;
                    }
                }
            }
        }

        /**
         * True when no child still has a cost above 0, and also when there are no children.
         */
        public boolean allChildBuy(){
            if (children!=null){
                for (int i=0;i<children.length;i++){
                    Item child = children[i];
                    if (child.costgold>0){
                        return false;
                    }
                }
                return true;
            }
            return true;
        }

        //递归扣除父组件金币
        public void costGold(int gold){
            costgold -= gold;
            if (parent!=null){
                parent.costGold(gold);
            }
        }

        //递归删除自身及其子组件
        public void remove(){
            // Clears this node's slot if it was bought, then does the same for every descendant.
            if (id!=-1){
                equits[id]=null;
            }
            if (children!=null){
                for (int i=0;i<children.length;i++){
                    Item item = children[i];
                    item.remove();
                }
            }else{
                return ;
            }
        }
    }
}
