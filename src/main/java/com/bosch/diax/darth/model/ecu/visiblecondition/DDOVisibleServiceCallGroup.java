/*
 * A visible condition for a service call within a group: group and service ids, two Boolean flags,
 * and a request and response object, read in that order after the condition's fields. It repeats
 * the service-call fields rather than extending DDOVisibleServiceCall. With the getClass tests on
 * both sides, the two classes never compare equal.
 */
package com.bosch.diax.darth.model.ecu.visiblecondition;

import com.bosch.diax.serialization.Deserializer;
import com.bosch.diax.serialization.SerializationException;

import java.util.Objects;

public class DDOVisibleServiceCallGroup extends DDOVisibleCondition {
    public String groupId;
    public String serviceId;
    /**
     * Boxed Booleans allow three states each: true, false and null.
     */
    public Boolean enabled;
    public Boolean inverted;
    public DDOVisibleServiceCallRequest request;
    public DDOVisibleServiceCallResponse response;

    @Override
    public void deserialize(final Deserializer deser) throws SerializationException {
        deser.enterLevel();
        super.deserialize(deser);
        this.groupId = deser.readString();
        this.serviceId = deser.readString();
        this.enabled = deser.readBoolean();
        this.inverted = deser.readBoolean();
        this.request = (DDOVisibleServiceCallRequest) deser.readObject();
        this.response = (DDOVisibleServiceCallResponse) deser.readObject();
        deser.skipObject();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.groupId == null ? 0 : this.groupId.hashCode());
        result = 31 * result + (this.serviceId == null ? 0 : this.serviceId.hashCode());
        // Boolean.hashCode gives 1231 for true and 1237 for false, and null gives 0 here. For
        // example, with a parent hash of 0, null ids, enabled true and inverted false: 0, 0, 0,
        // then 1231, then 1231 * 31 + 1237 = 39398.
        result = 31 * result + (this.enabled == null ? 0 : this.enabled.hashCode());
        result = 31 * result + (this.inverted == null ? 0 : this.inverted.hashCode());
        result = 31 * result + (this.request == null ? 0 : this.request.hashCode());
        result = 31 * result + (this.response == null ? 0 : this.response.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!super.equals(obj) || getClass() != obj.getClass()) {
            return false;
        }
        final DDOVisibleServiceCallGroup other = (DDOVisibleServiceCallGroup) obj;
        return Objects.equals(this.groupId, other.groupId)
            && Objects.equals(this.serviceId, other.serviceId)
            && Objects.equals(this.enabled, other.enabled)
            && Objects.equals(this.inverted, other.inverted)
            && Objects.equals(this.request, other.request)
            && Objects.equals(this.response, other.response);
    }
}
