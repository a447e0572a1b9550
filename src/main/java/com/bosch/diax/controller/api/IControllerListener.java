package com.bosch.diax.controller.api;

/**
 * Interface of a listener on changes in controller.<br/>
 * <br/>
 * Description: use this for special data updates and events<br/>
 * <br/>
 */
public interface IControllerListener {

    /**
     * On update.<br/>
     * General method on controller or data update.
     *
     * @param eventName
     *            the event name
     * @param data
     *            the data
     * @return true, if successful
     */
    boolean onUpdate(String eventName, IData data);

    /**
     * On lost vci.
     */
    void onLostVci();

    /**
     * On active.
     */
    void onActive();

    /**
     * On inactive.
     */
    void onInactive();

    /**
     * A required value is missing.
     * @param key the missing key
     */
    void onMissingItem(String key);
    
    
    /**
     *  On started.
     */
    void onStarted();
    
    /**
     * On idle.
     */
    void onIdle();
}
