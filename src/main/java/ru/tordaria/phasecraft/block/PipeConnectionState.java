package ru.tordaria.phasecraft.block;

/**
 * Directional behaviour for one pipe face. The wrench cycles faces in this order:
 * insertion -> extraction -> disconnection -> insertion.
 */
public enum PipeConnectionState {
    INSERT,
    EXTRACT,
    DISCONNECTED;

    /**
     * This is the full cycle. PipeBlockEntityBase skips EXTRACT for faces with no machine next to
     * them.
     */
    public PipeConnectionState next() {
        return switch (this) {
            case INSERT -> EXTRACT;
            case EXTRACT -> DISCONNECTED;
            case DISCONNECTED -> INSERT;
        };
    }
}
