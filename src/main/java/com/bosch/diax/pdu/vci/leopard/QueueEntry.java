package com.bosch.diax.pdu.vci.leopard;

import java.util.ArrayList;

/**
 * Entries are ordered only by entryNumber; the other fields do not take part in the ordering.
 */
public class QueueEntry implements Comparable {
    private int entryNumber;
    private boolean valid;
    public String rawMessage;
    public long timestamp;
    public int address;
    public int flags;
    public ArrayList<Integer> data;
    String channelName;
    public String messageType;
    // optional text for DBG messages
    StringBuffer debugText;

    @Override
    public int compareTo(Object obj) {
        QueueEntry otherEntry = (QueueEntry) obj;
        int result = 0;
        if (this.entryNumber > otherEntry.entryNumber) {
            result = +1;
        }
        if ((result == 0) && (this.entryNumber < otherEntry.entryNumber)) {
            result = -1;
        }
        return result;
    }

    public QueueEntry(int entryNumber, String value) {
        this.entryNumber = entryNumber;
        this.valid = true;
        // trim also removes the trailing line end, so the last hex token parses.
        this.rawMessage = value.trim(); // may contain trailing \r
        this.timestamp = System.currentTimeMillis();
        this.address = -1;
        this.flags = 0;
        this.data = new ArrayList<Integer>();
        this.channelName = null;
        this.messageType = null;
        
        this.debugText = null;
        Integer dbgType = null;

        // The first token is the channel and the second the message type; how the rest is read
        // depends on the type. A token that is not valid hex is skipped, leaving gaps rather than
        // failing the entry.
        String[] pieces = rawMessage.split(" ");
        for (int i = 0; i < pieces.length; i++) {
            try {
                if (i == 0) {
                    // An unknown channel name becomes W1, so the entry is still routed to a queue
                    // key.
                    this.channelName = channelNameOrDefault(pieces[i]);
                } else if (i == 1) {
                    this.messageType = pieces[i];
                } else if ("RSP".equalsIgnoreCase(this.messageType)) {
                    // RSP W1 01 00 00 00 7E E8 06 41 00 00 08 19 00
                    // RSP K1 00 00 03 00 00 02 10 85
                    if (channelName.equals(Channel.K1.name())) {
                        //positions 3 and 4 for channel type KLINE are ignored
                        if (i == 2) {
                            this.flags = Integer.parseInt(pieces[i], 16);
                            this.address = 0; // address set to 0
                        } else if ((i == 3) || (i == 4)) {
                            continue;
                        } else if (i == 5) {
                            this.address = Integer.parseInt(pieces[i], 16);
                        } else {
                            this.data.add(Integer.parseInt(pieces[i], 16));
                        }
                    } else {
                        if (i == 2) {
                            this.address = Integer.parseInt(pieces[i], 16);
                        } else {
                            this.data.add(Integer.parseInt(pieces[i], 16));
                        }
                    }
                } else if ("DBG".equalsIgnoreCase(this.messageType)) {
                    // The third DBG token picks how the following tokens are parsed. Tokens are
                    // dropped if it is missing or its code is unknown.
                    if (i == 2) {
                        dbgType = Integer.parseInt(pieces[i], 16);
                    } else {
                        String contents = pieces[i];
                        if (dbgType != null) {
                            DBGMessage dbgMessage = DBGMessage.fromCode(dbgType.byteValue());
                            if (dbgMessage != null) {
                                String displayText = null;
                                if (dbgMessage.getType() == DBGMessage.TYPE.BYTE) {
                                    Integer b = null;
                                    try {
                                        b = Integer.parseInt(contents, 16);
                                    } catch (NumberFormatException e) {
                                        // silent catch, b is null if fails
                                    }
                                    if (b != null) {
                                        this.data.add(b);
                                        displayText = String.format(" %02X", b);
                                    }
                                } else if (dbgMessage.getType() == DBGMessage.TYPE.INT) {
                                    Integer b = null;
                                    try {
                                        // INT values are parsed as decimal but shown as hex; "16"
                                        // is stored as 16 and shown " 10".
                                        b = Integer.parseInt(contents, 10);
                                    } catch (NumberFormatException e) {
                                        // silent catch, b is null if fails
                                    }
                                    if (b != null) {
                                        this.data.add(b);
                                        displayText = String.format(" %02X", b);
                                    }
                                } else {
                                    displayText = " " + contents;
                                }
                                if (displayText != null) {
                                    if (this.debugText == null) {
                                        this.debugText = new StringBuffer();
                                    }
                                    this.debugText.append(displayText);
                                }
                            }
                        }
                    }
                } else if ("ACK".equalsIgnoreCase(this.messageType) || "RDY".equalsIgnoreCase(this.messageType)) {
                    if (i == 2) {
                        this.flags = Integer.parseInt(pieces[i], 16);
                    }
                } else {
                    // other message types
                    this.data.add(Integer.parseInt(pieces[i], 16));
                }
            } catch (NumberFormatException e) {
                // ignore these bytes
            }

        }

    }

    /**
     * Checks if channel with provided name is the valid one. It may be either one of
     * {@link Channel} names, or dummy channel name {@link Channel#W1}. If any other name is
     * provided, this channel name will be considered as bad and {@link Channel#W1} will bde used
     * instead.
     *
     * @param channel channel name to be verified
     * @return channel name if it is valid, {@link Channel#W1} name otherwise
     */
    private static String channelNameOrDefault(final String channel) {
        boolean isKnownChannel = false;
        for (final Channel item : Channel.values()) {
            if (item.name().equals(channel)) {
                isKnownChannel = true;
                break;
            }
        }

        if (isKnownChannel) {
            return channel;
        } else {
            return Channel.W1.name();
        }
    }

    /**
     * Helper method which appends data of this entry, starting at offset, to the provided data.
     * 
     * @param defaultData if null, a new buffer is allocated if necessary; otherwise new reply
     *        element added to provided data
     * @param offset data offset inside message
     * @param length maximum length of the resulting data
     * @return appended data
     */
    public final int[] appendDataTo(int[] defaultData, int offset, int length) {
        int[] data = defaultData;
        int currentLength = 0;
        if (defaultData != null) {
            currentLength = defaultData.length;
        }
        if (this.data.size() > offset) {
            // Example: with 2 existing values, 5 data items and offset 1, the result is 2 + 5 - 1
            // = 6 elements, capped at length. If offset is at or beyond the data size, defaultData
            // is returned unchanged, possibly null.
            int newArrayLength = this.data.size() + currentLength - offset;  

            // limit to the requested length
            if (newArrayLength > length) {
                newArrayLength = length;
            }
            data = new int[newArrayLength];
            // first copy default data
            int i = 0;
            while ((i < currentLength) && (i < newArrayLength)) {
                data[i] = defaultData[i];
                i++;
            }
            // and append additional data
            int j = offset;
            while ((j < this.data.size()) && (i < newArrayLength)) {
                data[i] = this.data.get(j);
                i++;
                j++;
            }
        }
        return data;
    }

    /**
     * Returns message int array representation, where first element in array is a {@link #address},
     * and rest of array is {@link #data}.
     * 
     * @return message int array representation
     */
    public final int[] toIntArray() {
        // Returns null, not a one-element array, when the entry has no data.
        int[] result = null;
        if (data.size() > 0) {
            result = new int[data.size() + 1];
            int k = 0;
            result[k++] = address;
            for (int i = 0; i < data.size(); i++) {
                result[k++] = data.get(i);
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return "QueueEntry [rawMessage=" + rawMessage + ", address=" + address + "]";
    }
}
