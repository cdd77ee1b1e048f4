/*
 * Runtime-retained injection scope annotation for components and bindings marked with it.
 */
package com.solrario.mtalk.inject.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerPresenter {
}
