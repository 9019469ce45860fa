/*
 * Lists the podcasts of the radio stored under RADIO in the session. The list is fetched through
 * AccessPlayRepository in the view's lifecycle scope, so the request is cancelled if the view is
 * destroyed. On success a plain ListView shows the titles, and a tap passes that podcast's title
 * and url in a Bundle to a new PodcastsFragment through TemplateActivity.managerFragment. On
 * failure a message is shown instead.
 */
package br.com.cyroto.radioliberal995.fragments.podcast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import br.com.cyroto.radioliberal995.R
import br.com.cyroto.radioliberal995.RadioApplication
import br.com.cyroto.radioliberal995.activities.TemplateActivity
import br.com.cyroto.radioliberal995.models.radio.Radio
import kotlinx.coroutines.launch

/**
 * The podcasts tab: the current radio's podcasts; a tap opens one in PodcastsFragment.
 */
class PodcastsCatFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_podcasts_cat, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val app = requireActivity().application as RadioApplication
        val txtMessage = view.findViewById<TextView>(R.id.txt_message)!!
        val listPodcasts = view.findViewById<ListView>(R.id.list_podcasts)!!
        // A RADIO entry must be stored before this screen opens; with none, reading radio.id below
        // throws NullPointerException.
        val radio = app.session.getObject("RADIO", Radio::class.java)
        viewLifecycleOwner.lifecycleScope.launch {
            app.accessPlayRepository.getPodcastListByRadioId(radio.id)
                .onSuccess { podcasts ->
                    if (podcasts.isEmpty()) txtMessage.text = "Nenhum podcast disponível."
                    // Set even for an empty result, which leaves the message from the line above
                    // over an empty list. Titles keep the order the API returned.
                    listPodcasts.adapter = ArrayAdapter(view.context, android.R.layout.simple_list_item_1, podcasts.map { it.title })
                    // podcasts is the same list the adapter was built from, so position picks the
                    // podcast whose title was tapped.
                    listPodcasts.setOnItemClickListener { _, _, position, _ ->
                        val args = Bundle()
                        args.putString("title", podcasts[position].title)
                        args.putString("url", podcasts[position].url)
                        (requireActivity() as TemplateActivity).managerFragment(PodcastsFragment(), "FRAGMENT_PODCASTS", args)
                    }
                }
                .onFailure { txtMessage.text = "Não foi possível carregar os podcasts." }
        }
    }
}
