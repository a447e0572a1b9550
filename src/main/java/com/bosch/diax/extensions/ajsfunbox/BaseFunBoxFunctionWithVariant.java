package com.bosch.diax.extensions.ajsfunbox;

import com.bosch.diax.divaa.api.DivaaVariant;

/**
 * Base implementation of AJS functions that work on a variant.
 * 
 *
 */
public abstract class BaseFunBoxFunctionWithVariant extends BaseFunBoxFunction {

  /**
   * The variant.
   */
  protected DivaaVariant variant;

  /**
   * default constructor.
   * 
   * @param variant The variant.
   */
  public BaseFunBoxFunctionWithVariant(final DivaaVariant variant) {
    // May hold null; subclasses dereference it when they run.
    this.variant = variant;
  }

  /**
   * @return the variant the function works on
   */
  protected final DivaaVariant getVariant() {
    return variant;
  }
}
