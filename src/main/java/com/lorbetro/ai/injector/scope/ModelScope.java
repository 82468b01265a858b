/*
 * Runtime-retained custom injection scope annotation; UserLocalModel is marked with it.
 */
package com.lorbetro.ai.injector.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ModelScope {}
