/*
 * A non-generic wrapper over LinkedHashMap. keySet and iterator return live views, so removing
 * through them changes the map, and changing the map during iteration makes the iterator throw
 * ConcurrentModificationException. LinkedHashMap allows null values, so a null from get does not
 * by itself mean the key is absent; use containsKey.
 */
package frame.ott.game.utils.collection;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 非泛型的键值表，保持插入顺序：keySet 与 iterator 按放入的先后，重复 put 不改变位置。
 */
public class ArrayMap {

	private final LinkedHashMap<Object, Object> map;

	public ArrayMap(int capacity) {
		// capacity only sizes the initial table; the map grows past it as needed.
		map = new LinkedHashMap<Object, Object>(capacity);
	}

	public int size() {
		return map.size();
	}

	public boolean containsKey(Object key) {
		return map.containsKey(key);
	}

	public Object get(Object key) {
		return map.get(key);
	}

	/** 返回原来的值，没有时为 null */
	public Object put(Object key, Object value) {
		return map.put(key, value);
	}

	/** 返回被删除的值，没有时为 null */
	public Object remove(Object key) {
		return map.remove(key);
	}

	public Set<Object> keySet() {
		return map.keySet();
	}

	/** 按插入顺序遍历 Map.Entry */
	public Iterator<Map.Entry<Object, Object>> iterator() {
		return map.entrySet().iterator();
	}
}
