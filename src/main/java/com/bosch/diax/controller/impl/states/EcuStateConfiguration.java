/*
 * Holds four boolean flags, all false until assigned.
 */
package com.bosch.diax.controller.impl.states;

class EcuStateConfiguration {

    boolean optionOne;
    boolean optionTwo;
    boolean optionThree;
    boolean optionFour;
}
