package com.bosch.diax.divaa.base;

/**
* ECU Address is an implementation of Comparable.
* <p>
* A class that implements this interface can be used to
* specify the address of an ECU of a given protocol.

*
*/
public interface EcuAddress extends Comparable<EcuAddress>{

}
