package br.com.cyroto.radioliberal995.models.podcast;

import java.util.ArrayList;

/**
 * A radio's podcasts as the API returns them: a list.
 */
public class Podcasts extends ArrayList<Podcast> {
}
