package com.fennedor.tracking.listener;

/**
 * Handed to FennedorTracker.init by the host app; the tracker keeps it but calls nothing on it.
 */
public interface FennedorConversionListener {
}
