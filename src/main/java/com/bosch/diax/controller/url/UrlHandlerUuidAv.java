package com.bosch.diax.controller.url;

import com.bosch.diax.controller.api.RequestException;
import com.bosch.diax.controller.impl.core.QueueEntry;
import com.bosch.diax.controller.impl.data.AvObject;
import com.bosch.diax.controller.impl.states.EcuState;
import com.bosch.diax.json.JSONObject;

import java.util.Set;
import java.util.UUID;

/**
* Get a prepared AV with uuid.
*/
public class UrlHandlerUuidAv extends UrlHandlerBase {
    /**
     * Supplies readiness, the AV set and group membership for each uuid.
     */
    private EcuState ecuState;

    public UrlHandlerUuidAv(final UrlDecoder urlDecoder, final EcuState ecuState) {
        super(urlDecoder);
        this.ecuState = ecuState;
    }

    /**
     * Returns null when tokens[2] is not a valid UUID string; that IllegalArgumentException is
     * caught below.
     */
    @Override
    public final QueueEntry[] handle(final String url, final JSONObject findData, final String[] tokens) throws RequestException {
        QueueEntry[] queueEntries = null;

        try {
            final UUID uuidFromString = UUID.fromString(tokens[2]);
            if (!ecuState.isReady()) {
                throw new RequestException(RequestException.ReqExCode.STATE_NOT_READY, "State not ready");
            } else {
                final Set<AvObject> avObjectSet = ecuState.getAvObjects(uuidFromString);
                // An empty set means the uuid is unknown, and a RequestException is thrown.
                if (avObjectSet.size() == 0) {
                    throw new RequestException(RequestException.ReqExCode.REQUEST_ERROR, "UUID not available");
                } else {
                    final boolean notInGroup = ecuState.isNotInGroup(uuidFromString);
                    // Holds the number of AVs in the group; it sets both the parent priority and
                    // the array size, e.g. 3 AVs give an array of 4.
                    final int port = avObjectSet.size();
                    if (notInGroup) {
                        // just request by UUID
                        queueEntries = new QueueEntry[1];
                        // A lone entry with no parent that carries only the uuid.
                        final QueueEntry queueEntry = new QueueEntry(null, QueueEntry.EntryType.UUID_AV, url, findData, null);
                        queueEntry.uuid = uuidFromString;
                        queueEntries[0] = queueEntry;
                    } else {
                        // create an entry for every AV of the group
                        // first create the parent AV, it is put at the end of the queue
                        final QueueEntry aParentEntry = new QueueEntry(QueueEntry.EntryType.UUID_AV, url, findData, null);
                        // The parent is marked persistent and collects the answers of its
                        // children.
                        aParentEntry.persistent = true;

                        // Priority & UUID
                        aParentEntry.priority = port;
                        aParentEntry.uuid = uuidFromString;

                        // Child entries first, parent last
                        queueEntries = new QueueEntry[port + 1];
                        int iii = 0;

                        // Get all AVs for the immediate request
                        for (final AvObject avObject : avObjectSet) {
                            // Create URL of the single AV
                            final String uuidUrl = "/ecu/" + avObject.ecuName + "/av/" + ((avObject.name != null) ?
                                    avObject.name.getShortName() : null);

                            // Create immediate AV request
                            final QueueEntry queueEntry = new QueueEntry(aParentEntry, QueueEntry.EntryType.AV, uuidUrl, findData, avObject);

                            // Each child overwrites this, so the parent ends with the last child's
                            // sequence number.
                            aParentEntry.sequenceNumber = queueEntry.sequenceNumber;

                            // Children fill slots 0..port-1 in the set's iteration order.
                            queueEntries[iii++] = queueEntry;
                        }

                        // Parent AV is at the last position in queue, handles group response
                        queueEntries[iii] = aParentEntry;
                    }
                }
            }
        } catch (final IllegalArgumentException e) {
        }

        return queueEntries;
    }
}
