package com.pellalio.vcs.cpu.core.pseudo;

/**
 * A marker interface to indicate that the implementing type is pseudo-object,
 * and does not represent any real system entity.<p />
 *
 * 一个标记接口，指示这个接口是伪对象，不代表系统中的任何真实实例
 *
 */
public interface Pseudo { }
