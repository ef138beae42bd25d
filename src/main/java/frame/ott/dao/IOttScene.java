/*
 * Base for full scenes; it adds nothing to IView.
 */
package frame.ott.dao;

public abstract class IOttScene extends IView{

}
