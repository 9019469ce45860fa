package br.com.cyroto.radioliberal995.models;

/**
 * The API's empty body.
 */
public class Empty {
}
