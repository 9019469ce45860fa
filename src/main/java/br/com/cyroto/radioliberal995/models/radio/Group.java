package br.com.cyroto.radioliberal995.models.radio;

import java.util.ArrayList;

/**
 * A radio group as the API returns it: a list of radios.
 */
public class Group extends ArrayList<Radio> {
}
