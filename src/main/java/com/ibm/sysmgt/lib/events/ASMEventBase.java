package com.ibm.sysmgt.lib.events;

/**
 * A connection that ASM events come from (SPBase, the local service processor). An
 * ASMEventCaster keeps the base its events belong to.
 */
public interface ASMEventBase {
}
