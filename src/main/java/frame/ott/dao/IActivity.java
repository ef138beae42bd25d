/*
 * Lets a screen activity give out scenes by number and name the starting one.
 */
package frame.ott.dao;

public interface IActivity {

	public IOttScene getView(int num);
	public int getDefaultId();
	
}
