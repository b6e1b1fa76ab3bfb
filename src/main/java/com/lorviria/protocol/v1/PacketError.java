package com.lorviria.protocol.v1;

/**
 * Represents the error codes possible within the packet protocol
 */
public enum PacketError
{
    NoError(0),
    UnknownPacketType(0x0001),
    SystemBusy(0x0002),
    InProgress(0x0003),
    FirmwareOutOfSequence(0x0004),
    ImageCorrupted(0x0005),
    InvalidPacketSize(0x0006),
    InvalidPacketField(0x0007),
    LowBattery(0x0008),
    InvalidState(0x0009),
    InvalidActivityId(0x000A),
    InvalidRecordId(0x000B),
    ActivityNotRunning(0x000C),
    ScoringEngineFailed(0x000D),
    OutOfResources(0x000E),
    UnspecifiedFailure(0xFFFF);

    private short value;

    private PacketError(int v)
    {
        // 0xFFFF narrows to -1 as a short; codes 0x0000 to 0x7FFF keep their value.
        value = (short) v;
    }

    /**
     * Gets the value matching an enum
     *
     * @return The error code as a short
     */
    public short getValue()
    {
        return value;
    }

    /**
     * Given a value, parses to
     * a packet error enum
     */
    public static PacketError parse(int testValue)
    {
        // getValue() is sign-extended, so passing 0xFFFF matches no entry; it and every unlisted
        // code reach the fallback below.
        for(PacketError err : values())
        {
            if(err.getValue() == testValue)
            {
                return err;
            }
        }

        return PacketError.UnspecifiedFailure;
    }
}
