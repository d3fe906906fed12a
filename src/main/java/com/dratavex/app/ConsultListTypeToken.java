/*
 * Gson TypeToken subclass whose getType yields ArrayList<CitizenConsultPerson>, used by
 * ConsultListResponseHandler to deserialize the consult list.
 */
package com.dratavex.app;

import com.dratavex.entity.CitizenConsultPerson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class ConsultListTypeToken extends TypeToken<ArrayList<CitizenConsultPerson>> {

  final ConsultListResponseHandler outer;

  ConsultListTypeToken(ConsultListResponseHandler outer) {this.outer = outer;}
}
