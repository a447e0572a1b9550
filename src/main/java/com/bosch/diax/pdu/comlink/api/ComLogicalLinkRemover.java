package com.bosch.diax.pdu.comlink.api;

/**
 * Interface for the cleanup of a ComLogicalLink.
 * 
 */
public interface ComLogicalLinkRemover {

    /**
     * Remove all resources from the ComLogicalLink.
     * <p>
     * This method is called by the client after the ComLogicalLink is no longer
     * used.All ComLogicalLink resources should be removed and no new Cop
     * instances can be created.
     */
    void remove();

}
