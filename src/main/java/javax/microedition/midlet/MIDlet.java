/*
 * Subclasses supply the three lifecycle callbacks; nothing is implemented here.
 */
package javax.microedition.midlet;

/**
 * A J2ME application; the runtime's GameManager drives its lifecycle.
 */
public abstract class MIDlet {
	public abstract void startApp();

	public abstract void pauseApp();

	public abstract void destroyApp(boolean unconditional);
}
